/*
 * Holds one flat, mutable record in private fields, read and written through public getters and
 * setters that pass values straight through with no checks, conversion or copying. The fields are
 * int codes, String codes, text fields ending in _name beside many codes, long time values, three
 * doubles, two parallel sets of region codes and names, and two lists of HeaBasicMsgTwoBeas.
 * Nothing links a code to its _name, or one region set to the other, so a caller must set every
 * field it needs. Being Serializable, the whole state, lists included, can be written out and read
 * back.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives the stream version from the class shape.
 * Adding, removing, renaming or retyping a field or a non-private method changes that number, and
 * bytes written under the old shape then fail to read back with an InvalidClassException.
 */
public class HeaBasicMsgBeas implements Serializable{
    /**
     * hrb_id and hrh_id, declared further down, are separate ints with no link between them in
     * this class. Both start at 0, so a fresh instance cannot tell an id of 0 from one that was
     * never set.
     */
    private int hrb_id;
    private String hrb_name;
    /**
     * Stored as a plain int with no range check. setHrb_sex(7) is kept and returned as 7, and a
     * fresh instance reports 0.
     */
    private int hrb_sex;
    /**
     * hrb_national and hrb_m_tel are Strings that stay null until set. Nothing trims or checks
     * their format, so a value of three spaces is stored and returned unchanged.
     */
    private String hrb_national;
    private String hrb_m_tel;
    /**
     * The four ints from hrb_prov_cd to hrb_street form one region set, with text in the four
     * _name fields after them. Setting a code neither fills nor clears its name: after
     * setHrb_city_cd(5), getHrb_city_name still returns the earlier value, which is null on a
     * fresh instance.
     */
    private int hrb_prov_cd;
    private int hrb_city_cd;
    private int hrb_cout_cd;
    private int hrb_street;
    private String hrb_prov_name;
    private String hrb_city_name;
    private String hrb_cout_name;
    private String hrb_street_name;
    /**
     * address is its own String. Nothing here builds it from the four region names, so it can
     * disagree with them.
     */
    private String address;
    /**
     * hrb_cer_no is a String while hrb_cer_cd is an int, so the number keeps leading zeros. "0012"
     * comes back as "0012", where an int field would have turned it into 12.
     */
    private int hrb_cer_cd;
    private String hrb_cer_name;
    private String hrb_cer_no;
    /**
     * From here on, many ints sit beside a String with the same name plus _name. Only callers keep
     * each pair in step, because every setter writes a single field. On a fresh instance
     * getHrb_is_govsub returns 0 while getHrb_is_govsub_name returns null.
     */
    private int hrb_is_govsub;
    private String hrb_is_govsub_name;
    private int hrb_profe_cd;
    private String hrb_profe_cd_name;
    private int hrb_main_eco;
    private String hrb_main_eco_name;
    private int hrb_marriage;
    private String hrb_marriage_name;
    /**
     * hrb_child_cnt is not tied to children_list. The list can hold three entries while this count
     * still reads 0, or the reverse, until a caller sets both.
     */
    private int hrb_child_cnt;
    /**
     * Unlike the int codes above, hrb_specialty and the demand fields below are Strings. They hold
     * any text and start as null rather than 0, so comparisons against them need a null check
     * before equals.
     */
    private String hrb_specialty;
    private String hrb_specialty_name;
    /**
     * hrb_oth_specialty, and the other_ fields further down, are free-text Strings kept apart from
     * their codes. Changing a code does not clear the matching text, so stale text survives a code
     * change.
     */
    private String hrb_oth_specialty;
    /**
     * An int with no _name partner, 0 until set.
     */
    private int hrb_tel_care;
    private String hrb_housekeep_demand;
    private String hrb_housekeep_demand_name;
    private String hrb_life_demand;
    private String hrb_life_demand_name;
    private String hrb_medical_demand;
    private String hrb_medical_demand_name;
    private String hrb_spirit_demand;
    private String hrb_spirit_demand_name;
    /**
     * Plain Strings, null until set. This class puts no length limit on them.
     */
    private String hrb_special;
    private String hrb_conclusion;
    /**
     * An int rather than a boolean, so any int is accepted: 2 or -5 is stored as readily as 0 or
     * 1.
     */
    private int hrb_is_reg;
    private int hrb_man_cd;
    private String hrb_man_cd_name;
    private int hrb_endowment_way;
    private String hrb_endowment_way_name;
    private int hrb_comp_standard;
    private String hrb_comp_standard_name;
    private int hrb_comp_cd;
    private String hrb_comp_cd_name;
    private int hrb_grant_lines;
    private String hrb_grant_lines_name;
    private int hrb_live_cd;
    private String hrb_live_cd_name;
    private int hrb_character;
    private String hrb_character_name;
    private String hrb_hobby;
    private String hrb_hobby_name;
    private String hrb_other_hobby;
    private String hrb_exh_equipment;
    private String hrb_exh_equipment_name;
    private String hrb_other_equip;
    /**
     * hrb_fuel_cd, hrb_water_cd and hrb_pat_cd each head a group of three Strings: the code, a
     * _name and an other_ text. All three start null, and setting one leaves the other two
     * unchanged.
     */
    private String hrb_fuel_cd;
    private String hrb_fuel_cd_name;
    private String hrb_other_fuel;
    private String hrb_water_cd;
    private String hrb_water_cd_name;
    private String hrb_other_water;
    private String hrb_pat_cd;
    private String hrb_pat_cd_name;
    private String hrb_other_pat;
    /**
     * A plain String, null until set. It has no code or _name partner.
     */
    private String hrb_visitor;
    private int hrb_visit_cd;
    private String hrb_visit_cd_name;
    /**
     * This -1 initializer runs for every new instance, so getHrb_visit_cnt returns -1 until set,
     * while getHrb_child_cnt returns 0. A test such as count >= 0 therefore separates a set visit
     * count from an untouched one, which it cannot do for fields left at 0. Calling
     * setHrb_visit_cnt(-1) makes the two cases look the same.
     */
    private int hrb_visit_cnt=-1;
    /**
     * hrb_visit_time and hrb_add_time are longs, stored with no unit conversion and 0 when unset.
     * A value beyond int range, such as 4000000000, is kept exactly.
     */
    private long hrb_visit_time;
    private long hrb_add_time;
    private String hrh_allergy_his;
    private String hrh_allergy_his_name;
    private String hrh_other_allergy;
    private String hrh_family_his;
    private String hrh_family_his_name;
    private String hrh_other_family;
    /**
     * Starts at -1 like hrb_visit_cnt, so a fresh instance reports -1 rather than 0.
     * hrh_other_genetic beside it is independent text.
     */
    private int hrh_genetic=-1;
    private String hrh_other_genetic;
    /**
     * Starts at -1. hrh_dis_name is set separately, so a caller can set this int to 0 and still
     * leave a name in place.
     */
    private int hrh_history_dis=-1;
    private String hrh_dis_name;
    /**
     * Despite the is_ prefix this is an int, starting at -1. That keeps the untouched state apart
     * from both 0 and 1.
     */
    private int hrh_is_medic=-1;
    private String hrh_medic_name;
    /**
     * hrh_dem_pre and hrh_current each form a code, _name and other_ group of Strings, all null
     * until set.
     */
    private String hrh_dem_pre;
    private String hrh_dem_pre_name;
    private String hrh_other_dem;
    private String hrh_current;
    private String hrh_current_name;
    private String hrh_other_cur;
    /**
     * hrh_heal_self and hrh_provide_self are int codes with String _name partners, 0 and null on a
     * fresh instance.
     */
    private int hrh_heal_self;
    private String hrh_heal_self_name;
    private int hrh_provide_self;
    private String hrh_provide_self_name;
    /**
     * hrh_body_cd and hrh_chr_dis are String codes, unlike the int codes around them. Copying one
     * into an int field needs a parse, and Integer.parseInt throws NumberFormatException on
     * non-digit text.
     */
    private String hrh_body_cd;
    private String hrh_body_cd_name;
    private String hrh_chr_dis;
    private String hrh_chr_dis_name;
    private String hrh_other_chrdis;
    /**
     * The smoking, drink and sleep values are ints with no range check. A negative value such as
     * -3 is stored and returned as given.
     */
    private int hrh_day_smoking;
    private String hrh_day_smoking_name;
    private int hrh_day_drink;
    private String hrh_day_drink_name;
    private int hrh_day_sleep;
    private String hrh_day_sleep_name;
    /**
     * hrh_is_exercise is a String, while hrb_is_reg and hrh_is_medic are ints. Code that moves
     * values between these fields must convert the type.
     */
    private String hrh_is_exercise;
    private String hrh_is_exercise_name;
    /**
     * A String with no _name partner, null until set.
     */
    private String hrh_exe_wayo;
    private int hrh_eat_habit;
    private String hrh_eat_habit_name;
    private String hrh_psych;
    private String hrh_psych_name;
    private String hrh_other_psych;
    /**
     * hrh_use_time is a String, unlike the long time fields, so it cannot take part in arithmetic
     * without parsing. hrh_drug_name is plain text.
     */
    private String hrh_drug_name;
    /**
     * An int, so fractional amounts cannot be held. Storing 0.5 would need a cast, which truncates
     * it to 0.
     */
    private int  hrh_dosage;
    private String hrh_dosage_name;
    private String hrh_use_time;
    private int hrh_rely;
    private String hrh_rely_name;
    private int hrh_blood_pre;
    private String hrh_blood_pre_name;
    private int hrh_blood_sugar;
    private String hrh_blood_sugar_name;
    private String hrh_other_bsugar;
    /**
     * A long, 0 until set, with no unit conversion. hrh_hosp_reason and hrh_ins_name below are
     * plain Strings.
     */
    private long hrh_hosp_time;
    private String hrh_hosp_reason;
    private String hrh_ins_name;
    private int hrh_health;
    private String hrh_health_name;
    private String hrh_remark;
    /**
     * Kept apart from hrb_id. Setting one never changes the other.
     */
    private int hrh_id;
    /**
     * hrh_height, hrh_weight and hrh_waist are doubles starting at 0.0, with no rounding or range
     * check; -1.5 and NaN are both accepted. A weight divided by height on a fresh instance does
     * not throw, because double division by 0.0 yields Infinity or NaN: 60.0 / 0.0 gives Infinity,
     * and 0.0 / 0.0 gives NaN.
     */
    private double hrh_height;
    private double hrh_weight;
    private double hrh_waist;
    /**
     * Each new instance gets its own empty ArrayList, so getContact_list on a fresh object returns
     * a list of size 0, not null, and two instances never start out sharing one list.
     */
    private List<HeaBasicMsgTwoBeas> contact_list=new ArrayList<>();
    /**
     * Uses the same element type as contact_list, so the type system does not stop an entry meant
     * for one list from going into the other.
     */
    private List<HeaBasicMsgTwoBeas> children_list=new ArrayList<>();
    /**
     * A long, 0 until set. It is independent of the other time fields, and nothing here checks its
     * order against them.
     */
    private long birthday;

    /**
     * The four _live ints form a second region set in parallel with hrb_prov_cd through
     * hrb_street. Nothing copies between the sets, so after setHrb_prov_cd(3) getHrb_prov_live
     * still returns 0.
     */
    private int hrb_prov_live;
    private int hrb_city_live;
    private int hrb_cout_live;
    private int hrb_street_live;
    /**
     * Text names for the _live region codes, null until set. As with the first set, changing a
     * code does not update its name.
     */
    private String hrb_prov_live_name;
    private String hrb_city_live_name;
    private String hrb_cout_live_name;
    private String hrb_street_live_name;
    /**
     * hrb_addr_live is separate from address. The two can hold different text, and neither is
     * built from the region names.
     */
    private String hrb_addr_live;

    /**
     * Every getter here returns its field directly, and every setter assigns the argument with no
     * validation. A setter call followed by its getter therefore returns exactly the value passed,
     * null included for String fields.
     */
    public int getHrb_id() {
        return hrb_id;
    }

    public void setHrb_id(int hrb_id) {
        this.hrb_id = hrb_id;
    }

    public String getHrb_name() {
        return hrb_name;
    }

    public void setHrb_name(String hrb_name) {
        this.hrb_name = hrb_name;
    }

    public int getHrb_sex() {
        return hrb_sex;
    }

    public void setHrb_sex(int hrb_sex) {
        this.hrb_sex = hrb_sex;
    }

    public String getHrb_national() {
        return hrb_national;
    }

    public void setHrb_national(String hrb_national) {
        this.hrb_national = hrb_national;
    }

    /**
     * Returns the stored text as given, null if it was never set.
     */
    public String getHrb_m_tel() {
        return hrb_m_tel;
    }

    public void setHrb_m_tel(String hrb_m_tel) {
        this.hrb_m_tel = hrb_m_tel;
    }

    public int getHrb_prov_cd() {
        return hrb_prov_cd;
    }

    public void setHrb_prov_cd(int hrb_prov_cd) {
        this.hrb_prov_cd = hrb_prov_cd;
    }

    public int getHrb_city_cd() {
        return hrb_city_cd;
    }

    public void setHrb_city_cd(int hrb_city_cd) {
        this.hrb_city_cd = hrb_city_cd;
    }

    public int getHrb_cout_cd() {
        return hrb_cout_cd;
    }

    public void setHrb_cout_cd(int hrb_cout_cd) {
        this.hrb_cout_cd = hrb_cout_cd;
    }

    public int getHrb_street() {
        return hrb_street;
    }

    public void setHrb_street(int hrb_street) {
        this.hrb_street = hrb_street;
    }

    public String getHrb_prov_name() {
        return hrb_prov_name;
    }

    public void setHrb_prov_name(String hrb_prov_name) {
        this.hrb_prov_name = hrb_prov_name;
    }

    public String getHrb_city_name() {
        return hrb_city_name;
    }

    public void setHrb_city_name(String hrb_city_name) {
        this.hrb_city_name = hrb_city_name;
    }

    public String getHrb_cout_name() {
        return hrb_cout_name;
    }

    public void setHrb_cout_name(String hrb_cout_name) {
        this.hrb_cout_name = hrb_cout_name;
    }

    public String getHrb_street_name() {
        return hrb_street_name;
    }

    public void setHrb_street_name(String hrb_street_name) {
        this.hrb_street_name = hrb_street_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getHrb_cer_cd() {
        return hrb_cer_cd;
    }

    public void setHrb_cer_cd(int hrb_cer_cd) {
        this.hrb_cer_cd = hrb_cer_cd;
    }

    public String getHrb_cer_name() {
        return hrb_cer_name;
    }

    public void setHrb_cer_name(String hrb_cer_name) {
        this.hrb_cer_name = hrb_cer_name;
    }

    /**
     * Returns the String exactly as stored, leading zeros and spaces included.
     */
    public String getHrb_cer_no() {
        return hrb_cer_no;
    }

    public void setHrb_cer_no(String hrb_cer_no) {
        this.hrb_cer_no = hrb_cer_no;
    }

    public int getHrb_is_govsub() {
        return hrb_is_govsub;
    }

    public void setHrb_is_govsub(int hrb_is_govsub) {
        this.hrb_is_govsub = hrb_is_govsub;
    }

    public String getHrb_is_govsub_name() {
        return hrb_is_govsub_name;
    }

    public void setHrb_is_govsub_name(String hrb_is_govsub_name) {
        this.hrb_is_govsub_name = hrb_is_govsub_name;
    }

    public int getHrb_profe_cd() {
        return hrb_profe_cd;
    }

    public void setHrb_profe_cd(int hrb_profe_cd) {
        this.hrb_profe_cd = hrb_profe_cd;
    }

    public String getHrb_profe_cd_name() {
        return hrb_profe_cd_name;
    }

    public void setHrb_profe_cd_name(String hrb_profe_cd_name) {
        this.hrb_profe_cd_name = hrb_profe_cd_name;
    }

    public int getHrb_main_eco() {
        return hrb_main_eco;
    }

    public void setHrb_main_eco(int hrb_main_eco) {
        this.hrb_main_eco = hrb_main_eco;
    }

    public String getHrb_main_eco_name() {
        return hrb_main_eco_name;
    }

    public void setHrb_main_eco_name(String hrb_main_eco_name) {
        this.hrb_main_eco_name = hrb_main_eco_name;
    }

    public int getHrb_marriage() {
        return hrb_marriage;
    }

    public void setHrb_marriage(int hrb_marriage) {
        this.hrb_marriage = hrb_marriage;
    }

    public String getHrb_marriage_name() {
        return hrb_marriage_name;
    }

    public void setHrb_marriage_name(String hrb_marriage_name) {
        this.hrb_marriage_name = hrb_marriage_name;
    }

    public int getHrb_child_cnt() {
        return hrb_child_cnt;
    }

    /**
     * Accepts any int. setHrb_child_cnt(-2) stores -2, and children_list is left unchanged.
     */
    public void setHrb_child_cnt(int hrb_child_cnt) {
        this.hrb_child_cnt = hrb_child_cnt;
    }

    public String getHrb_specialty() {
        return hrb_specialty;
    }

    public void setHrb_specialty(String hrb_specialty) {
        this.hrb_specialty = hrb_specialty;
    }

    public String getHrb_specialty_name() {
        return hrb_specialty_name;
    }

    public void setHrb_specialty_name(String hrb_specialty_name) {
        this.hrb_specialty_name = hrb_specialty_name;
    }

    public String getHrb_oth_specialty() {
        return hrb_oth_specialty;
    }

    public void setHrb_oth_specialty(String hrb_oth_specialty) {
        this.hrb_oth_specialty = hrb_oth_specialty;
    }

    public int getHrb_tel_care() {
        return hrb_tel_care;
    }

    public void setHrb_tel_care(int hrb_tel_care) {
        this.hrb_tel_care = hrb_tel_care;
    }

    public String getHrb_housekeep_demand() {
        return hrb_housekeep_demand;
    }

    public void setHrb_housekeep_demand(String hrb_housekeep_demand) {
        this.hrb_housekeep_demand = hrb_housekeep_demand;
    }

    public String getHrb_housekeep_demand_name() {
        return hrb_housekeep_demand_name;
    }

    public void setHrb_housekeep_demand_name(String hrb_housekeep_demand_name) {
        this.hrb_housekeep_demand_name = hrb_housekeep_demand_name;
    }

    public String getHrb_life_demand() {
        return hrb_life_demand;
    }

    public void setHrb_life_demand(String hrb_life_demand) {
        this.hrb_life_demand = hrb_life_demand;
    }

    public String getHrb_life_demand_name() {
        return hrb_life_demand_name;
    }

    public void setHrb_life_demand_name(String hrb_life_demand_name) {
        this.hrb_life_demand_name = hrb_life_demand_name;
    }

    public String getHrb_medical_demand() {
        return hrb_medical_demand;
    }

    public void setHrb_medical_demand(String hrb_medical_demand) {
        this.hrb_medical_demand = hrb_medical_demand;
    }

    public String getHrb_medical_demand_name() {
        return hrb_medical_demand_name;
    }

    public void setHrb_medical_demand_name(String hrb_medical_demand_name) {
        this.hrb_medical_demand_name = hrb_medical_demand_name;
    }

    public String getHrb_spirit_demand() {
        return hrb_spirit_demand;
    }

    public void setHrb_spirit_demand(String hrb_spirit_demand) {
        this.hrb_spirit_demand = hrb_spirit_demand;
    }

    public String getHrb_spirit_demand_name() {
        return hrb_spirit_demand_name;
    }

    public void setHrb_spirit_demand_name(String hrb_spirit_demand_name) {
        this.hrb_spirit_demand_name = hrb_spirit_demand_name;
    }

    public String getHrb_special() {
        return hrb_special;
    }

    public void setHrb_special(String hrb_special) {
        this.hrb_special = hrb_special;
    }

    public String getHrb_conclusion() {
        return hrb_conclusion;
    }

    public void setHrb_conclusion(String hrb_conclusion) {
        this.hrb_conclusion = hrb_conclusion;
    }

    /**
     * Returns the stored int, 0 on a fresh instance. Values other than 0 and 1 come back
     * unchanged.
     */
    public int getHrb_is_reg() {
        return hrb_is_reg;
    }

    public void setHrb_is_reg(int hrb_is_reg) {
        this.hrb_is_reg = hrb_is_reg;
    }

    public int getHrb_man_cd() {
        return hrb_man_cd;
    }

    public void setHrb_man_cd(int hrb_man_cd) {
        this.hrb_man_cd = hrb_man_cd;
    }

    public String getHrb_man_cd_name() {
        return hrb_man_cd_name;
    }

    public void setHrb_man_cd_name(String hrb_man_cd_name) {
        this.hrb_man_cd_name = hrb_man_cd_name;
    }

    public int getHrb_endowment_way() {
        return hrb_endowment_way;
    }

    public void setHrb_endowment_way(int hrb_endowment_way) {
        this.hrb_endowment_way = hrb_endowment_way;
    }

    public String getHrb_endowment_way_name() {
        return hrb_endowment_way_name;
    }

    public void setHrb_endowment_way_name(String hrb_endowment_way_name) {
        this.hrb_endowment_way_name = hrb_endowment_way_name;
    }

    public int getHrb_comp_standard() {
        return hrb_comp_standard;
    }

    public void setHrb_comp_standard(int hrb_comp_standard) {
        this.hrb_comp_standard = hrb_comp_standard;
    }

    public String getHrb_comp_standard_name() {
        return hrb_comp_standard_name;
    }

    public void setHrb_comp_standard_name(String hrb_comp_standard_name) {
        this.hrb_comp_standard_name = hrb_comp_standard_name;
    }

    public int getHrb_comp_cd() {
        return hrb_comp_cd;
    }

    public void setHrb_comp_cd(int hrb_comp_cd) {
        this.hrb_comp_cd = hrb_comp_cd;
    }

    public String getHrb_comp_cd_name() {
        return hrb_comp_cd_name;
    }

    public void setHrb_comp_cd_name(String hrb_comp_cd_name) {
        this.hrb_comp_cd_name = hrb_comp_cd_name;
    }

    public int getHrb_grant_lines() {
        return hrb_grant_lines;
    }

    public void setHrb_grant_lines(int hrb_grant_lines) {
        this.hrb_grant_lines = hrb_grant_lines;
    }

    public String getHrb_grant_lines_name() {
        return hrb_grant_lines_name;
    }

    public void setHrb_grant_lines_name(String hrb_grant_lines_name) {
        this.hrb_grant_lines_name = hrb_grant_lines_name;
    }

    public int getHrb_live_cd() {
        return hrb_live_cd;
    }

    public void setHrb_live_cd(int hrb_live_cd) {
        this.hrb_live_cd = hrb_live_cd;
    }

    public String getHrb_live_cd_name() {
        return hrb_live_cd_name;
    }

    public void setHrb_live_cd_name(String hrb_live_cd_name) {
        this.hrb_live_cd_name = hrb_live_cd_name;
    }

    public int getHrb_character() {
        return hrb_character;
    }

    public void setHrb_character(int hrb_character) {
        this.hrb_character = hrb_character;
    }

    public String getHrb_character_name() {
        return hrb_character_name;
    }

    public void setHrb_character_name(String hrb_character_name) {
        this.hrb_character_name = hrb_character_name;
    }

    public String getHrb_hobby() {
        return hrb_hobby;
    }

    public void setHrb_hobby(String hrb_hobby) {
        this.hrb_hobby = hrb_hobby;
    }

    public String getHrb_hobby_name() {
        return hrb_hobby_name;
    }

    public void setHrb_hobby_name(String hrb_hobby_name) {
        this.hrb_hobby_name = hrb_hobby_name;
    }

    public String getHrb_other_hobby() {
        return hrb_other_hobby;
    }

    public void setHrb_other_hobby(String hrb_other_hobby) {
        this.hrb_other_hobby = hrb_other_hobby;
    }

    public String getHrb_exh_equipment() {
        return hrb_exh_equipment;
    }

    public void setHrb_exh_equipment(String hrb_exh_equipment) {
        this.hrb_exh_equipment = hrb_exh_equipment;
    }

    public String getHrb_exh_equipment_name() {
        return hrb_exh_equipment_name;
    }

    public void setHrb_exh_equipment_name(String hrb_exh_equipment_name) {
        this.hrb_exh_equipment_name = hrb_exh_equipment_name;
    }

    public String getHrb_other_equip() {
        return hrb_other_equip;
    }

    public void setHrb_other_equip(String hrb_other_equip) {
        this.hrb_other_equip = hrb_other_equip;
    }

    public String getHrb_fuel_cd() {
        return hrb_fuel_cd;
    }

    public void setHrb_fuel_cd(String hrb_fuel_cd) {
        this.hrb_fuel_cd = hrb_fuel_cd;
    }

    public String getHrb_fuel_cd_name() {
        return hrb_fuel_cd_name;
    }

    public void setHrb_fuel_cd_name(String hrb_fuel_cd_name) {
        this.hrb_fuel_cd_name = hrb_fuel_cd_name;
    }

    public String getHrb_other_fuel() {
        return hrb_other_fuel;
    }

    public void setHrb_other_fuel(String hrb_other_fuel) {
        this.hrb_other_fuel = hrb_other_fuel;
    }

    public String getHrb_water_cd() {
        return hrb_water_cd;
    }

    public void setHrb_water_cd(String hrb_water_cd) {
        this.hrb_water_cd = hrb_water_cd;
    }

    public String getHrb_water_cd_name() {
        return hrb_water_cd_name;
    }

    public void setHrb_water_cd_name(String hrb_water_cd_name) {
        this.hrb_water_cd_name = hrb_water_cd_name;
    }

    public String getHrb_other_water() {
        return hrb_other_water;
    }

    public void setHrb_other_water(String hrb_other_water) {
        this.hrb_other_water = hrb_other_water;
    }

    public String getHrb_pat_cd() {
        return hrb_pat_cd;
    }

    public void setHrb_pat_cd(String hrb_pat_cd) {
        this.hrb_pat_cd = hrb_pat_cd;
    }

    public String getHrb_pat_cd_name() {
        return hrb_pat_cd_name;
    }

    public void setHrb_pat_cd_name(String hrb_pat_cd_name) {
        this.hrb_pat_cd_name = hrb_pat_cd_name;
    }

    public String getHrb_other_pat() {
        return hrb_other_pat;
    }

    public void setHrb_other_pat(String hrb_other_pat) {
        this.hrb_other_pat = hrb_other_pat;
    }

    public String getHrb_visitor() {
        return hrb_visitor;
    }

    public void setHrb_visitor(String hrb_visitor) {
        this.hrb_visitor = hrb_visitor;
    }

    public int getHrb_visit_cd() {
        return hrb_visit_cd;
    }

    public void setHrb_visit_cd(int hrb_visit_cd) {
        this.hrb_visit_cd = hrb_visit_cd;
    }

    public String getHrb_visit_cd_name() {
        return hrb_visit_cd_name;
    }

    public void setHrb_visit_cd_name(String hrb_visit_cd_name) {
        this.hrb_visit_cd_name = hrb_visit_cd_name;
    }

    /**
     * Returns -1 on a fresh instance because of the field initializer, not 0 like most int getters
     * here.
     */
    public int getHrb_visit_cnt() {
        return hrb_visit_cnt;
    }

    /**
     * Overwrites the -1 start value. Passing -1 back makes the count look untouched again.
     */
    public void setHrb_visit_cnt(int hrb_visit_cnt) {
        this.hrb_visit_cnt = hrb_visit_cnt;
    }

    public long getHrb_visit_time() {
        return hrb_visit_time;
    }

    /**
     * Stores the long exactly, with no conversion between units.
     */
    public void setHrb_visit_time(long hrb_visit_time) {
        this.hrb_visit_time = hrb_visit_time;
    }

    public long getHrb_add_time() {
        return hrb_add_time;
    }

    public void setHrb_add_time(long hrb_add_time) {
        this.hrb_add_time = hrb_add_time;
    }

    /**
     * Returns 0 until setHrh_id is called. hrb_id plays no part in it.
     */
    public int getHrh_id() {
        return hrh_id;
    }

    public void setHrh_id(int hrh_id) {
        this.hrh_id = hrh_id;
    }

    /**
     * Returns 0.0 on a fresh instance. Use it as a divisor only after checking that it is
     * non-zero.
     */
    public double getHrh_height() {
        return hrh_height;
    }

    public void setHrh_height(double hrh_height) {
        this.hrh_height = hrh_height;
    }

    public double getHrh_weight() {
        return hrh_weight;
    }

    public void setHrh_weight(double hrh_weight) {
        this.hrh_weight = hrh_weight;
    }

    public double getHrh_waist() {
        return hrh_waist;
    }

    public void setHrh_waist(double hrh_waist) {
        this.hrh_waist = hrh_waist;
    }

    public String getHrh_allergy_his() {
        return hrh_allergy_his;
    }

    public void setHrh_allergy_his(String hrh_allergy_his) {
        this.hrh_allergy_his = hrh_allergy_his;
    }

    public String getHrh_allergy_his_name() {
        return hrh_allergy_his_name;
    }

    public void setHrh_allergy_his_name(String hrh_allergy_his_name) {
        this.hrh_allergy_his_name = hrh_allergy_his_name;
    }

    public String getHrh_other_allergy() {
        return hrh_other_allergy;
    }

    public void setHrh_other_allergy(String hrh_other_allergy) {
        this.hrh_other_allergy = hrh_other_allergy;
    }

    public String getHrh_family_his() {
        return hrh_family_his;
    }

    public void setHrh_family_his(String hrh_family_his) {
        this.hrh_family_his = hrh_family_his;
    }

    public String getHrh_family_his_name() {
        return hrh_family_his_name;
    }

    public void setHrh_family_his_name(String hrh_family_his_name) {
        this.hrh_family_his_name = hrh_family_his_name;
    }

    public String getHrh_other_family() {
        return hrh_other_family;
    }

    public void setHrh_other_family(String hrh_other_family) {
        this.hrh_other_family = hrh_other_family;
    }

    /**
     * Returns -1 until set, matching the field initializer.
     */
    public int getHrh_genetic() {
        return hrh_genetic;
    }

    public void setHrh_genetic(int hrh_genetic) {
        this.hrh_genetic = hrh_genetic;
    }

    public String getHrh_other_genetic() {
        return hrh_other_genetic;
    }

    public void setHrh_other_genetic(String hrh_other_genetic) {
        this.hrh_other_genetic = hrh_other_genetic;
    }

    public int getHrh_history_dis() {
        return hrh_history_dis;
    }

    public void setHrh_history_dis(int hrh_history_dis) {
        this.hrh_history_dis = hrh_history_dis;
    }

    public String getHrh_dis_name() {
        return hrh_dis_name;
    }

    public void setHrh_dis_name(String hrh_dis_name) {
        this.hrh_dis_name = hrh_dis_name;
    }

    public int getHrh_is_medic() {
        return hrh_is_medic;
    }

    public void setHrh_is_medic(int hrh_is_medic) {
        this.hrh_is_medic = hrh_is_medic;
    }

    public String getHrh_medic_name() {
        return hrh_medic_name;
    }

    public void setHrh_medic_name(String hrh_medic_name) {
        this.hrh_medic_name = hrh_medic_name;
    }

    public String getHrh_dem_pre() {
        return hrh_dem_pre;
    }

    public void setHrh_dem_pre(String hrh_dem_pre) {
        this.hrh_dem_pre = hrh_dem_pre;
    }

    public String getHrh_dem_pre_name() {
        return hrh_dem_pre_name;
    }

    public void setHrh_dem_pre_name(String hrh_dem_pre_name) {
        this.hrh_dem_pre_name = hrh_dem_pre_name;
    }

    public String getHrh_other_dem() {
        return hrh_other_dem;
    }

    public void setHrh_other_dem(String hrh_other_dem) {
        this.hrh_other_dem = hrh_other_dem;
    }

    public String getHrh_current() {
        return hrh_current;
    }

    public void setHrh_current(String hrh_current) {
        this.hrh_current = hrh_current;
    }

    public String getHrh_current_name() {
        return hrh_current_name;
    }

    public void setHrh_current_name(String hrh_current_name) {
        this.hrh_current_name = hrh_current_name;
    }

    public String getHrh_other_cur() {
        return hrh_other_cur;
    }

    public void setHrh_other_cur(String hrh_other_cur) {
        this.hrh_other_cur = hrh_other_cur;
    }

    public int getHrh_heal_self() {
        return hrh_heal_self;
    }

    public void setHrh_heal_self(int hrh_heal_self) {
        this.hrh_heal_self = hrh_heal_self;
    }

    public String getHrh_heal_self_name() {
        return hrh_heal_self_name;
    }

    public void setHrh_heal_self_name(String hrh_heal_self_name) {
        this.hrh_heal_self_name = hrh_heal_self_name;
    }

    public int getHrh_provide_self() {
        return hrh_provide_self;
    }

    public void setHrh_provide_self(int hrh_provide_self) {
        this.hrh_provide_self = hrh_provide_self;
    }

    public String getHrh_provide_self_name() {
        return hrh_provide_self_name;
    }

    public void setHrh_provide_self_name(String hrh_provide_self_name) {
        this.hrh_provide_self_name = hrh_provide_self_name;
    }

    public String getHrh_body_cd() {
        return hrh_body_cd;
    }

    public void setHrh_body_cd(String hrh_body_cd) {
        this.hrh_body_cd = hrh_body_cd;
    }

    public String getHrh_body_cd_name() {
        return hrh_body_cd_name;
    }

    public void setHrh_body_cd_name(String hrh_body_cd_name) {
        this.hrh_body_cd_name = hrh_body_cd_name;
    }

    public String getHrh_chr_dis() {
        return hrh_chr_dis;
    }

    public void setHrh_chr_dis(String hrh_chr_dis) {
        this.hrh_chr_dis = hrh_chr_dis;
    }

    public String getHrh_chr_dis_name() {
        return hrh_chr_dis_name;
    }

    public void setHrh_chr_dis_name(String hrh_chr_dis_name) {
        this.hrh_chr_dis_name = hrh_chr_dis_name;
    }

    public String getHrh_other_chrdis() {
        return hrh_other_chrdis;
    }

    public void setHrh_other_chrdis(String hrh_other_chrdis) {
        this.hrh_other_chrdis = hrh_other_chrdis;
    }

    public int getHrh_day_smoking() {
        return hrh_day_smoking;
    }

    /**
     * Accepts any int, negative values included. hrh_day_smoking_name is left as it was.
     */
    public void setHrh_day_smoking(int hrh_day_smoking) {
        this.hrh_day_smoking = hrh_day_smoking;
    }

    public String getHrh_day_smoking_name() {
        return hrh_day_smoking_name;
    }

    public void setHrh_day_smoking_name(String hrh_day_smoking_name) {
        this.hrh_day_smoking_name = hrh_day_smoking_name;
    }

    public int getHrh_day_drink() {
        return hrh_day_drink;
    }

    public void setHrh_day_drink(int hrh_day_drink) {
        this.hrh_day_drink = hrh_day_drink;
    }

    public String getHrh_day_drink_name() {
        return hrh_day_drink_name;
    }

    public void setHrh_day_drink_name(String hrh_day_drink_name) {
        this.hrh_day_drink_name = hrh_day_drink_name;
    }

    public int getHrh_day_sleep() {
        return hrh_day_sleep;
    }

    public void setHrh_day_sleep(int hrh_day_sleep) {
        this.hrh_day_sleep = hrh_day_sleep;
    }

    public String getHrh_day_sleep_name() {
        return hrh_day_sleep_name;
    }

    public void setHrh_day_sleep_name(String hrh_day_sleep_name) {
        this.hrh_day_sleep_name = hrh_day_sleep_name;
    }

    /**
     * Returns a String, so a caller expecting an int code must parse it and handle null.
     */
    public String getHrh_is_exercise() {
        return hrh_is_exercise;
    }

    public void setHrh_is_exercise(String hrh_is_exercise) {
        this.hrh_is_exercise = hrh_is_exercise;
    }

    public String getHrh_is_exercise_name() {
        return hrh_is_exercise_name;
    }

    public void setHrh_is_exercise_name(String hrh_is_exercise_name) {
        this.hrh_is_exercise_name = hrh_is_exercise_name;
    }

    public String getHrh_exe_wayo() {
        return hrh_exe_wayo;
    }

    public void setHrh_exe_wayo(String hrh_exe_wayo) {
        this.hrh_exe_wayo = hrh_exe_wayo;
    }

    public int getHrh_eat_habit() {
        return hrh_eat_habit;
    }

    public void setHrh_eat_habit(int hrh_eat_habit) {
        this.hrh_eat_habit = hrh_eat_habit;
    }

    public String getHrh_eat_habit_name() {
        return hrh_eat_habit_name;
    }

    public void setHrh_eat_habit_name(String hrh_eat_habit_name) {
        this.hrh_eat_habit_name = hrh_eat_habit_name;
    }

    public String getHrh_psych() {
        return hrh_psych;
    }

    public void setHrh_psych(String hrh_psych) {
        this.hrh_psych = hrh_psych;
    }

    public String getHrh_psych_name() {
        return hrh_psych_name;
    }

    public void setHrh_psych_name(String hrh_psych_name) {
        this.hrh_psych_name = hrh_psych_name;
    }

    public String getHrh_other_psych() {
        return hrh_other_psych;
    }

    public void setHrh_other_psych(String hrh_other_psych) {
        this.hrh_other_psych = hrh_other_psych;
    }

    public String getHrh_drug_name() {
        return hrh_drug_name;
    }

    public void setHrh_drug_name(String hrh_drug_name) {
        this.hrh_drug_name = hrh_drug_name;
    }

    /**
     * Returns the int as stored. No fraction survives, since the field cannot hold one.
     */
    public int getHrh_dosage() {
        return hrh_dosage;
    }

    public void setHrh_dosage(int hrh_dosage) {
        this.hrh_dosage = hrh_dosage;
    }

    public String getHrh_dosage_name() {
        return hrh_dosage_name;
    }

    public void setHrh_dosage_name(String hrh_dosage_name) {
        this.hrh_dosage_name = hrh_dosage_name;
    }

    /**
     * Returns text, not a number of time units, null until set.
     */
    public String getHrh_use_time() {
        return hrh_use_time;
    }

    public void setHrh_use_time(String hrh_use_time) {
        this.hrh_use_time = hrh_use_time;
    }

    public int getHrh_rely() {
        return hrh_rely;
    }

    public void setHrh_rely(int hrh_rely) {
        this.hrh_rely = hrh_rely;
    }

    public String getHrh_rely_name() {
        return hrh_rely_name;
    }

    public void setHrh_rely_name(String hrh_rely_name) {
        this.hrh_rely_name = hrh_rely_name;
    }

    public int getHrh_blood_pre() {
        return hrh_blood_pre;
    }

    public void setHrh_blood_pre(int hrh_blood_pre) {
        this.hrh_blood_pre = hrh_blood_pre;
    }

    public String getHrh_blood_pre_name() {
        return hrh_blood_pre_name;
    }

    public void setHrh_blood_pre_name(String hrh_blood_pre_name) {
        this.hrh_blood_pre_name = hrh_blood_pre_name;
    }

    public int getHrh_blood_sugar() {
        return hrh_blood_sugar;
    }

    public void setHrh_blood_sugar(int hrh_blood_sugar) {
        this.hrh_blood_sugar = hrh_blood_sugar;
    }

    public String getHrh_blood_sugar_name() {
        return hrh_blood_sugar_name;
    }

    public void setHrh_blood_sugar_name(String hrh_blood_sugar_name) {
        this.hrh_blood_sugar_name = hrh_blood_sugar_name;
    }

    public String getHrh_other_bsugar() {
        return hrh_other_bsugar;
    }

    public void setHrh_other_bsugar(String hrh_other_bsugar) {
        this.hrh_other_bsugar = hrh_other_bsugar;
    }

    public long getHrh_hosp_time() {
        return hrh_hosp_time;
    }

    /**
     * Stores the long as given. hrh_hosp_reason is not cleared or checked.
     */
    public void setHrh_hosp_time(long hrh_hosp_time) {
        this.hrh_hosp_time = hrh_hosp_time;
    }

    public String getHrh_hosp_reason() {
        return hrh_hosp_reason;
    }

    public void setHrh_hosp_reason(String hrh_hosp_reason) {
        this.hrh_hosp_reason = hrh_hosp_reason;
    }

    public String getHrh_ins_name() {
        return hrh_ins_name;
    }

    public void setHrh_ins_name(String hrh_ins_name) {
        this.hrh_ins_name = hrh_ins_name;
    }

    public int getHrh_health() {
        return hrh_health;
    }

    /**
     * Replaces only the int. hrh_health_name keeps its previous text until its own setter runs.
     */
    public void setHrh_health(int hrh_health) {
        this.hrh_health = hrh_health;
    }

    public String getHrh_health_name() {
        return hrh_health_name;
    }

    public void setHrh_health_name(String hrh_health_name) {
        this.hrh_health_name = hrh_health_name;
    }

    public String getHrh_remark() {
        return hrh_remark;
    }

    public void setHrh_remark(String hrh_remark) {
        this.hrh_remark = hrh_remark;
    }

    /**
     * Returns the stored list itself, not a copy. After getContact_list().add(x), the next call
     * reports size 1, and the change is part of this object's state.
     */
    public List<HeaBasicMsgTwoBeas> getContact_list() {
        return contact_list;
    }

    /**
     * Stores the caller's reference as is, so later changes made through that reference show up
     * here. Passing null replaces the empty default, after which getContact_list().size() throws
     * NullPointerException.
     */
    public void setContact_list(List<HeaBasicMsgTwoBeas> contact_list) {
        this.contact_list = contact_list;
    }

    /**
     * Returns the live list. When this object is serialized, every element must itself be
     * serializable or writing fails with NotSerializableException.
     */
    public List<HeaBasicMsgTwoBeas> getChildren_list() {
        return children_list;
    }

    /**
     * Passing the same list to both setContact_list and setChildren_list makes the two fields one
     * list. An entry added through either getter then appears in both.
     */
    public void setChildren_list(List<HeaBasicMsgTwoBeas> children_list) {
        this.children_list = children_list;
    }

    /**
     * Returns 0 until set, which a fresh instance cannot tell apart from a stored 0.
     */
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the _live province code, 0 until set. hrb_prov_cd plays no part in it.
     */
    public int getHrb_prov_live() {
        return hrb_prov_live;
    }

    public void setHrb_prov_live(int hrb_prov_live) {
        this.hrb_prov_live = hrb_prov_live;
    }

    public int getHrb_city_live() {
        return hrb_city_live;
    }

    public void setHrb_city_live(int hrb_city_live) {
        this.hrb_city_live = hrb_city_live;
    }

    public int getHrb_cout_live() {
        return hrb_cout_live;
    }

    public void setHrb_cout_live(int hrb_cout_live) {
        this.hrb_cout_live = hrb_cout_live;
    }

    public int getHrb_street_live() {
        return hrb_street_live;
    }

    public void setHrb_street_live(int hrb_street_live) {
        this.hrb_street_live = hrb_street_live;
    }

    public String getHrb_prov_live_name() {
        return hrb_prov_live_name;
    }

    public void setHrb_prov_live_name(String hrb_prov_live_name) {
        this.hrb_prov_live_name = hrb_prov_live_name;
    }

    public String getHrb_city_live_name() {
        return hrb_city_live_name;
    }

    public void setHrb_city_live_name(String hrb_city_live_name) {
        this.hrb_city_live_name = hrb_city_live_name;
    }

    public String getHrb_cout_live_name() {
        return hrb_cout_live_name;
    }

    public void setHrb_cout_live_name(String hrb_cout_live_name) {
        this.hrb_cout_live_name = hrb_cout_live_name;
    }

    public String getHrb_street_live_name() {
        return hrb_street_live_name;
    }

    public void setHrb_street_live_name(String hrb_street_live_name) {
        this.hrb_street_live_name = hrb_street_live_name;
    }

    /**
     * Returns hrb_addr_live only. It never falls back to address when this field is null.
     */
    public String getHrb_addr_live() {
        return hrb_addr_live;
    }

    /**
     * Assigns only hrb_addr_live. The _live region codes and names, and address, stay as they
     * were.
     */
    public void setHrb_addr_live(String hrb_addr_live) {
        this.hrb_addr_live = hrb_addr_live;
    }
}
