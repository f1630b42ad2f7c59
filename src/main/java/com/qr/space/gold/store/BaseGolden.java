/*
 * Base for MMKV-backed stores. The constructor opens a multi-process MMKV instance by id, and
 * isWrite/setWrite keep a flag keyed by the subclass's storeName().
 */
package com.qr.space.gold.store;

import com.tencent.mmkv.MMKV;

/**
 * 描述：存储策略基类  防止存储key冲突  增加了是否写入成功
 */
public abstract class BaseGolden {
    //防止存储key冲突  
    public MMKV mmkv;

    public BaseGolden(String storeName) {
        this.mmkv = MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE);
    }

    public abstract String storeName();

    public boolean isWrite() {
        return mmkv.decodeBool(storeName() + "_is_write", false);
    }

    public void setWrite() {
        mmkv.encode(storeName() + "_is_write", true);
    }
}
