package com.jalnetro.dolphin.view.splash.bean;

import gov.lanrario.lunzi.util.LanrarioStringUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Entity
public class DbViewVersionBean {
    @Id
    public Long code;
    public Boolean hasIntroduceShow;
    public String imageList;

    @Generated(hash = 74813848)
    public DbViewVersionBean(Long code, Boolean hasIntroduceShow, String imageList) {
        this.code = code;
        this.hasIntroduceShow = hasIntroduceShow;
        this.imageList = imageList;
    }

    @Generated(hash = 1353900916)
    public DbViewVersionBean() {
    }

    public List<String> getImageListArray() {
        List<String> strings = new ArrayList<>();
        if (LanrarioStringUtils.isBlank(imageList)) {
            return strings;
        }
        return Arrays.asList(imageList.split(","));
    }

    public void setImageList(List<String> images) {
        if (images.size() < 1) {
            imageList = "";
            return;
        }
        imageList = LanrarioStringUtils.joinString(images,",");
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public Boolean getHasIntroduceShow() {
        return hasIntroduceShow;
    }

    public void setHasIntroduceShow(Boolean hasIntroduceShow) {
        this.hasIntroduceShow = hasIntroduceShow;
    }

    public String getImageList() {
        return this.imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }
}
