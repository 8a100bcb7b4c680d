/*
 * Keeps three static lists of BaseActivity instances, and BaseActivity's lifecycle callbacks fill
 * and empty them: onCreate, onStart and onResume add to the created, started and resumed lists,
 * onStop and onPause take the activity out again, and onDestroy drops it from all three. Each
 * track call skips an instance that is already present, so every list holds an instance at most
 * once, in the order it was first added.
 */
package com.selrorel.cigaretteholder.common.activity;

import java.util.ArrayList;

/**
 * 记录当前生命周期中的Activity实例
 */
public final class ActivityTracker {

  /**
   * Insertion order matters, because getLastCreated reads the tail of this list.
   */
  private static ArrayList createdActivities = new ArrayList();
  private static ArrayList startedActivities = new ArrayList();
  private static ArrayList resumedActivities = new ArrayList();

  public static void trackCreated(BaseActivity activity) {
    if (!createdActivities.contains(activity))
      createdActivities.add(activity);
  }
  
  public static void removeActivity(BaseActivity activity) {
	    createdActivities.remove(activity);
	    startedActivities.remove(activity);
	    resumedActivities.remove(activity);
	  }

  public static void trackStarted(BaseActivity activity) {
    if (!startedActivities.contains(activity))
      startedActivities.add(activity);
  }

  public static void untrackStarted(BaseActivity activity) {
    startedActivities.remove(activity);
  }

  public static void trackResumed(BaseActivity activity) {
    if (!resumedActivities.contains(activity))
      resumedActivities.add(activity);
  }

  public static void untrackResumed(BaseActivity activity) {
    resumedActivities.remove(activity);
  }

  /**
   * The activity created last that is not destroyed yet, or null (AppUtils.getInstance).
   */
  public static BaseActivity getLastCreated() {
    return createdActivities.isEmpty() ? null : (BaseActivity) createdActivities.get(createdActivities.size() - 1);
  }

  /**
   * Finishes every activity not destroyed yet (the app's exit).
   */
  public static void finishAll() {
    // The loop runs over a copy, so removals from createdActivities while activities finish cannot
    // disturb it.
    for (Object activity : new ArrayList(createdActivities))
      ((BaseActivity) activity).finish();
  }
}
