/*
 * Prepares the process at each start: it initializes MMKV, seeds the ad, server and bus configs
 * with their shipped defaults, plants a debug Timber tree and logs each turn of the app between
 * foreground and background. Each store is marked written only after its default is set. A start
 * that stops between those two writes therefore seeds that store again on the next start.
 */
package com.qr.space

import android.app.Activity
import android.app.Application
import com.qr.space.gold.store.AdGolden
import com.qr.space.gold.store.LogicGolden
import com.qr.space.gold.store.ServiceGolden
import com.qr.space.utils.AppLifeUtils
import com.tencent.mmkv.MMKV
import timber.log.Timber

class EldenApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        // The shipped defaults are stored on the first run only, so later configs are kept.
        val adGolden = AdGolden.getInstance()
        if (!adGolden.isWrite) {
            adGolden.setAdStore(AdGolden.AD_STORE_DEFAULT)
            adGolden.setWrite()
        }
        val serviceGolden = ServiceGolden.getInstance()
        if (!serviceGolden.isWrite) {
            serviceGolden.setServiceStore(ServiceGolden.SERVICE_CONFIG_DEFAULT)
            serviceGolden.setWrite()
        }
        val logicGolden = LogicGolden.getInstance()
        if (!logicGolden.isWrite) {
            logicGolden.setBusConfig(LogicGolden.BUS_CONFIG)
            logicGolden.setWrite()
        }
        Timber.plant(Timber.DebugTree())
        // AppTest shows the turns come once per change: two started screens give one foreground,
        // and background comes only when the last of them stops.
        AppLifeUtils().track(this, object : AppLifeUtils.AppStateChangeListener {
            override fun appTurnIntoForeground(activity: Activity) {
                Timber.i("foreground: ${activity::class.java.simpleName}")
            }

            override fun appTurnIntoBackGround(activity: Activity) {
                Timber.i("background: ${activity::class.java.simpleName}")
            }
        })
    }
}
