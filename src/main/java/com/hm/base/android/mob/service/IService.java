package com.hm.base.android.mob.service;

/**
 * Marks a service whose {@link cleaner.ServiceMethod} methods a {@link cleaner.TaskExecutor} runs.
 */
public interface IService {
}
