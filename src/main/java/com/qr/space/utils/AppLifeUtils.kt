/*
 * Tracks whether the app is in the foreground or background by counting started activities through
 * lifecycle callbacks registered on the Application. track registers this object and stores the
 * listener that receives the transitions. The count rises in onActivityStarted and falls in
 * onActivityStopped. Foreground is reported when the count goes from 0 to 1, and background when
 * it goes from 1 to 0. Stopped activities whose class name marks them as full-screen ads are
 * finished, and the other callbacks only log.
 */
package com.qr.space.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

/**
 * 监测前后台
 */
class AppLifeUtils : Application.ActivityLifecycleCallbacks {

    private val STATE_BACKGROUND = 1
    private val STATE_FOREGROUND = 0
    private val TAG="LifeTag"

    /**
     * 当前程序所在的前后台状态
     */
    private var currentState = STATE_FOREGROUND

    /**
     * Activities between onStart and onStop, where 0 means background. For example, A starts (1),
     * B starts (2) and A stops (1), so no event fires.
     */
    private var startedActivityCount = 0

    fun track(application: Application, appStateChangeListener: AppStateChangeListener) {
        application.registerActivityLifecycleCallbacks(this)
        this.appStateChangeListener = appStateChangeListener
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.tag(TAG).i("onCreated ${activity::class.java.simpleName}")
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.tag(TAG).i("onStarted ${activity::class.java.simpleName}")
        // The 0→1 step reports foreground. When switching screens the next activity starts before
        // the previous one stops, so the count stays at 1 or more and no background event fires.
        if (startedActivityCount==0){
            currentState=STATE_FOREGROUND
            appStateChangeListener?.appTurnIntoForeground(activity)
        }
        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.tag(TAG).i("onResumed ${activity::class.java.simpleName}")
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.tag(TAG).i("onPaused ${activity::class.java.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.tag(TAG).i("Stopped ${activity::class.java.simpleName}")
        // The count is decremented before the check so that the 1→0 step reports background,
        // passing the last activity to stop.
        startedActivityCount--
        if (startedActivityCount==0){
            currentState = STATE_BACKGROUND
            appStateChangeListener?.appTurnIntoBackGround(activity)
        }
        //广告activity停止后直接finish
        if (isFullAdActivity(activity)){
            // This runs after any background callback, and it also runs when other activities are
            // still started.
            activity.finish()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.tag(TAG).i("onSaveState ${activity::class.java.simpleName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.tag(TAG).i("onDestroyed ${activity::class.java.simpleName}")
    }

    interface AppStateChangeListener {
        /**
         * 通知当前程序进入前台了
         */
        fun appTurnIntoForeground(activity: Activity)

        /**
         * 通知当前程序进入后台了
         */
        fun appTurnIntoBackGround(activity: Activity)
    }

    private var appStateChangeListener: AppStateChangeListener? = null

    /**
     * 判断当前activity是否是全屏广告显示类
     */
    private fun isFullAdActivity(activity: Activity): Boolean {
        val clsName = activity::class.java.simpleName
        // This is a substring match, so a name such as "SplashADActivity" also counts.
        return clsName.contains("ADActivity")
    }

}
