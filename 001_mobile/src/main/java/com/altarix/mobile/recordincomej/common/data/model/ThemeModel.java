/*
 * Maps one row of the theme table, describing a theme package by name, size, download and preview
 * locations, and a version flag. It uses xUtils columns on top of SyncModel. The accessors only
 * read and write fields, and nothing here fetches or unpacks the package.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import com.altarix.mobile.commonlib.data.base.SyncModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name is written inline, with no TABLE_NAME constant, so queries on this table must use
 * the literal theme.
 */
@Table(
        name = "theme",
        onCreated = "CREATE UNIQUE INDEX theme_index ON theme(uuid)"
)
public class ThemeModel extends SyncModel {

    /**
     * 时间戳
     */
    @Column(name = "rtime")
    private long          rtime               = 0;


    /**
     * 主题名称
     */
    @Column(name = "name")
    private String name;

    /**
     * 主题包总大小
     */
    @Column(name = "size")
    private long size;

    /**
     * 封面缩略图地址
     */
    @Column(name = "cover_url")
    private String cover_url;

    /**
     * 主题包地址
     */
    @Column(name = "zip_url")
    private String zip_url;

    /**
     * 主题包名称
     */
    @Column(name = "zip_name")
    private String zip_name;

    /**
     * 主题包是否最新版本
     */
    @Column(name = "updateData")
    private int uptodate;

    /**
     * 截屏预览图地址
     */
    @Column(name = "preview_url")
    private String preview_url;

    public long getRtime() {
        return rtime;
    }

    /**
     * Only assigns the field. Unlike HourValueModel.setRtime, it derives no date columns.
     */
    public void setRtime(long rtime) {
        this.rtime = rtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * size, like the other fields without initializers, reads 0 or null until it is set.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getZip_url() {
        return zip_url;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }

    /**
     * uptodate is stored in the column named updateData, so raw SQL must use that name, not the
     * field name.
     */
    public int getUptodate() {
        return uptodate;
    }

    public void setUptodate(int uptodate) {
        this.uptodate = uptodate;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getZip_name() {
        return zip_name;
    }

    public void setZip_name(String zip_name) {
        this.zip_name = zip_name;
    }

    @Override
    public String toString() {
        // Prints every declared field, so unset names and urls appear as the text null.
        return "ThemeModel{" +
                "rtime=" + rtime +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", cover_url='" + cover_url + '\'' +
                ", zip_url='" + zip_url + '\'' +
                ", zip_name='" + zip_name + '\'' +
                ", uptodate=" + uptodate +
                ", preview_url='" + preview_url + '\'' +
                '}';
    }
}
