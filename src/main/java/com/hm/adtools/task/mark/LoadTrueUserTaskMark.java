package com.hm.adtools.task.mark;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Marks the true-user check.
 */
public class LoadTrueUserTaskMark extends ATaskMark {
}
