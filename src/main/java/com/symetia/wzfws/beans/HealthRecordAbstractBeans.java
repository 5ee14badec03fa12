/*
 * Holds the summary of one person's health record. The flags are ints, 1 for yes and 0 for no,
 * rather than booleans, so a caller has to compare them with 1. AuxiliaryCheckFragment reads
 * Editable to choose between read-only and editable display of a saved check. It reads PattInfo
 * for the person's name and PattId, and HealthId for the record that both saves name. The class is
 * serialisable, so it travels in the "abstractBeans" extra.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * Summary of one person's health record: which parts exist (1 yes, 0 no), whether the worker
 * may edit them, the record id and the person.
 */
public class HealthRecordAbstractBeans implements Serializable {
    /** 是否有基本信息 */
    private int HasBase;
    /** 是否可编辑 */
    private int Editable;
    /** 是否有糖尿病随访 */
    private int HasDiabetesVisit;
    /** 是否有高血压随访 */
    private int HasHighbloodVisit;
    /** 是否有辅助检查 */
    private int HasExam;
    /** 是否有身体状况 */
    private int HasCondition;
    /** 健康档案编号 */
    private int HealthId;
    /** 居民信息 */
    private PerSeekbean PattInfo;

    public int getHasBase() {
        return HasBase;
    }

    public void setHasBase(int hasBase) {
        HasBase = hasBase;
    }

    /**
     * The check screen allows editing only when this is exactly 1; any other value, and a missing
     * summary, leave it read-only.
     */
    public int getEditable() {
        return Editable;
    }

    public void setEditable(int editable) {
        Editable = editable;
    }

    public int getHasDiabetesVisit() {
        return HasDiabetesVisit;
    }

    public void setHasDiabetesVisit(int hasDiabetesVisit) {
        HasDiabetesVisit = hasDiabetesVisit;
    }

    public int getHasHighbloodVisit() {
        return HasHighbloodVisit;
    }

    public void setHasHighbloodVisit(int hasHighbloodVisit) {
        HasHighbloodVisit = hasHighbloodVisit;
    }

    public int getHasExam() {
        return HasExam;
    }

    public void setHasExam(int hasExam) {
        HasExam = hasExam;
    }

    public int getHasCondition() {
        return HasCondition;
    }

    public void setHasCondition(int hasCondition) {
        HasCondition = hasCondition;
    }

    /**
     * Sent as the health record id by both AddAssistExam and EditAssistExam.
     */
    public int getHealthId() {
        return HealthId;
    }

    public void setHealthId(int healthId) {
        HealthId = healthId;
    }

    /**
     * May be null; the check screen tests it before showing PattName.
     */
    public PerSeekbean getPattInfo() {
        return PattInfo;
    }

    public void setPattInfo(PerSeekbean pattInfo) {
        PattInfo = pattInfo;
    }
}
