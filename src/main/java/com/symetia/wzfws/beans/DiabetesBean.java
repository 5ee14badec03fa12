package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One diabetes follow-up record. Codes come in pairs with their "_name" text; times are in
 * milliseconds. Sent as "data" of the add and edit calls.
 */
public class DiabetesBean implements Serializable {
    public int patt_id; //居民编号
    /** 1 第一页, 2 第二页: which page an edit sends */
    public int edit_type;
    public int hvd_id; //编号
    public int hvd_hrb_id; //健康档案编号
    /**
     * The four area codes pair with hvd_prov_name to hvd_street_name. Both code and name are sent,
     * so change them together.
     */
    public int hvd_prov; //随访地址 省
    public int hvd_city; //市
    public int hvd_cout; //区县
    public int hvd_street; //乡镇街道
    /**
     * hvd_visit_way, hvd_sugar_test, hvd_symptoms, hvd_medic_ad, hvd_lblood_react and
     * hvd_visit_class each have a matching _name text below.
     */
    public int hvd_visit_way; //随访方式
    public int hvd_sugar_test; //血糖检测
    public int hvd_symptoms; //症状
    public int hvd_dorsalis; //足背动脉搏动 1 触及
    public int hvd_movecnt; //运动次数
    public int hvd_movelong; //运动时长
    public int hvd_exp_movecnt; //期望运动次数
    public int hvd_exp_movelong; //期望运动时长
    public int hvd_medic_ad; //服药依从性
    public int hvd_drug_react; //药物不良反应 1 有 0 无
    public int hvd_lblood_react; //低血糖反应
    public int hvd_visit_class; //此次随访分类
    /**
     * The three times are epoch milliseconds in a long. A value in seconds would show as a date in
     * 1970.
     */
    public long hvd_visit_time; //随访时间 (ms)
    public long hvd_next_time; //下次随访时间 (ms)
    public long hvd_test_date; //检查日期 (ms)
    public double hvd_bloodpre_l; //左手血压
    public double hvd_bloodpre_r; //右手血压
    public double hvd_height; //身高
    public double hvd_weight; //体重
    public double hvd_physical; //体质指数
    public double hvd_daysmok; //日吸烟量
    public double hvd_daydrink; //日饮酒量
    public double hvd_exp_daysmok; //期望日吸烟量
    public double hvd_exp_daydrink; //期望日饮酒量
    public double hvd_staple_food; //主食
    public double hvd_empty_sugar; //空腹血糖
    public double hvd_dinner_sugar; //餐后血糖
    public double hvd_rand_sugar; //随机血糖
    public double hvd_glycate_hem; //糖化血红蛋白
    public String hvd_addr; //随访地址
    public String hvd_prov_name;
    public String hvd_city_name;
    public String hvd_cout_name;
    public String hvd_street_name;
    public String hvd_institution; //机构/随访医生
    public String hvd_visit_cd; //随访类型
    public String hvd_visitor; //随访助老员
    public String hvd_visit_way_name;
    public String hvd_sugar_test_name;
    public String hvd_symptoms_name;
    public String hvd_other_symptoms; //其他症状
    public String hvd_accord_medical; //遵医行为
    public String hvd_psychol_adjust; //心理调整
    public String hvd_medic_ad_name;
    public String hvd_react_desc; //不良反应描述
    public String hvd_lblood_react_name;
    public String hvd_visit_class_name;
    /** 用药情况 */
    public List<HeaDrugListTwoBeas> drug_list;
}
