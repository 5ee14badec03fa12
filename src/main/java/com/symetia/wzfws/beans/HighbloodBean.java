package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One hypertension follow-up record. Codes come in pairs with their "_name" text; times are in
 * milliseconds. Sent as "data" of the add and edit calls.
 */
public class HighbloodBean implements Serializable {
    /**
     * Same layout as DiabetesBean with hvh_ in place of hvd_, plus hvh_heart_rate, hvh_salt and
     * hvh_exp_salt. A change to a shared field must be made in both.
     */
    public int patt_id; //居民编号
    /** 1 第一页, 2 第二页: which page an edit sends */
    public int edit_type;
    public int hvh_id; //编号
    public int hvh_hrb_id; //健康档案编号
    /**
     * The four area codes pair with hvh_prov_name to hvh_street_name. Both are sent, so change
     * them together.
     */
    public int hvh_prov; //随访地址 省
    public int hvh_city; //市
    public int hvh_cout; //区县
    public int hvh_street; //乡镇街道
    public int hvh_visit_way; //随访方式
    public int hvh_sugar_test; //血糖检测
    public int hvh_heart_rate; //心率
    public int hvh_symptoms; //症状
    public int hvh_dorsalis; //足背动脉搏动 1 触及
    public int hvh_movecnt; //运动次数
    public int hvh_movelong; //运动时长
    public int hvh_exp_movecnt; //期望运动次数
    public int hvh_exp_movelong; //期望运动时长
    public int hvh_medic_ad; //服药依从性
    public int hvh_drug_react; //药物不良反应 1 有 0 无
    public int hvh_lblood_react; //低血糖反应
    public int hvh_visit_class; //此次随访分类
    /**
     * The three times are epoch milliseconds in a long. A value in seconds would show as a date in
     * 1970.
     */
    public long hvh_visit_time; //随访时间 (ms)
    public long hvh_next_time; //下次随访时间 (ms)
    public long hvh_test_date; //检查日期 (ms)
    public double hvh_bloodpre_l; //左手血压
    public double hvh_bloodpre_r; //右手血压
    public double hvh_height; //身高
    public double hvh_weight; //体重
    public double hvh_physical; //体质指数
    public double hvh_daysmok; //日吸烟量
    public double hvh_daydrink; //日饮酒量
    public double hvh_exp_daysmok; //期望日吸烟量
    public double hvh_exp_daydrink; //期望日饮酒量
    public double hvh_staple_food; //主食
    /**
     * Salt intake, with its expected value in hvh_exp_salt.
     */
    public double hvh_salt; //摄盐情况
    public double hvh_exp_salt; //期望摄盐情况
    public double hvh_empty_sugar; //空腹血糖
    public double hvh_dinner_sugar; //餐后血糖
    public double hvh_rand_sugar; //随机血糖
    public double hvh_glycate_hem; //糖化血红蛋白
    public String hvh_addr; //随访地址
    public String hvh_prov_name;
    public String hvh_city_name;
    public String hvh_cout_name;
    public String hvh_street_name;
    public String hvh_institution; //机构/随访医生
    public String hvh_visit_cd; //随访类型
    public String hvh_visitor; //随访助老员
    public String hvh_visit_way_name;
    public String hvh_sugar_test_name;
    public String hvh_symptoms_name;
    public String hvh_other_symptoms; //其他症状
    public String hvh_accord_medical; //遵医行为
    public String hvh_psychol_adjust; //心理调整
    public String hvh_medic_ad_name;
    public String hvh_react_desc; //不良反应描述
    public String hvh_lblood_react_name;
    public String hvh_visit_class_name;
    /** 用药情况 */
    public List<HeaDrugListTwoBeas> drug_list;
}
