package com.tools.app.task.mark;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Marks the referrer submission.
 */
public class SubmitReferrerTaskMark extends ATaskMark {
}
