package com.jalnetro.dolphin.view.splash.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbAppVersionBean {
    @Id
    private Long appVersionCode;
    private Boolean hasJump;

    @Generated(hash = 2005710789)
    public DbAppVersionBean(Long appVersionCode, Boolean hasJump) {
        this.appVersionCode = appVersionCode;
        this.hasJump = hasJump;
    }

    @Generated(hash = 158781244)
    public DbAppVersionBean() {
    }

    public Long getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(Long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public Boolean getHasJump() {
        return hasJump;
    }

    public void setHasJump(Boolean hasJump) {
        this.hasJump = hasJump;
    }
}
