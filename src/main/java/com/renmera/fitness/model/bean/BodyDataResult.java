/*
 * Models a body-composition reply. BodyDataResult extends CommonBean and adds one BodyResult,
 * which pairs a has_record flag with a BodyData record holding nine measurement groups, some text
 * fields and a creation time. Each group class holds one reading and a set of return_* bounds, all
 * as Strings. Nothing here parses or compares those numbers, so callers must do that and must
 * expect null wherever a value was never set. Every inner class except Water is non-static, so
 * each instance is tied to an enclosing BodyDataResult and code outside must create it through an
 * outer instance.
 */
package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;

public class BodyDataResult extends CommonBean {

    /**
     * Null until setData runs, so callers should check it before reaching into the nested record.
     */
    BodyResult data;

    /**
     * Returns the stored reference itself, so changes made through it alter this result.
     */
    public BodyResult getData() {
        return data;
    }

    public void setData(final BodyResult data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so building one outside BodyDataResult needs an outer instance, as
     * in result.new BodyResult(). It implements Serializable, but Java serialization of an inner
     * instance also writes its hidden outer reference, so BodyDataResult must itself be
     * serializable for that to succeed.
     */
    public class BodyResult implements Serializable {

        BodyData bodyside_info;
        /**
         * A primitive boolean reads false when never set, so an unset flag looks the same as an
         * explicit no-record reply; bodyside_info may be null either way.
         */
        boolean has_record;

        public boolean isHas_record() {
            return has_record;
        }

        public void setHas_record(final boolean has_record) {
            this.has_record = has_record;
        }

        public BodyData getBodyside_info() {
            return bodyside_info;
        }

        public void setBodyside_info(final BodyData bodyside_info) {
            this.bodyside_info = bodyside_info;
        }
    }

    /**
     * One measurement record. Each of the nine group fields is a separate object and may be null
     * on its own, so a reader must check each group before calling its getters.
     */
    public class BodyData implements Serializable {

        Weight weight;
        Muscle muscle;
        Protein protein;
        Water water;
        Bone bone;
        Subfat subfat;
        Bodyfat bodyfat;
        Bmi bmi;
        Visfat visfat;
        /**
         * These four Strings stand beside the groups rather than inside any of them; they are
         * stored exactly as supplied and never parsed here.
         */
        String body_fat;
        String body_enhancing;
        String boy_percentages;
        String gril_percentages;
        /**
         * create_time is a primitive long that reads 0 when unset, while create_date is a String
         * that reads null. The two are stored independently and nothing keeps them in step.
         */
        long create_time;
        String create_date;

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getBoy_percentages() {
            return boy_percentages;
        }

        public void setBoy_percentages(final String boy_percentages) {
            this.boy_percentages = boy_percentages;
        }

        public String getGril_percentages() {
            return gril_percentages;
        }

        public void setGril_percentages(final String gril_percentages) {
            this.gril_percentages = gril_percentages;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(final String create_date) {
            this.create_date = create_date;
        }

        public Weight getWeight() {
            return weight;
        }

        public void setWeight(final Weight weight) {
            this.weight = weight;
        }

        public Muscle getMuscle() {
            return muscle;
        }

        public void setMuscle(final Muscle muscle) {
            this.muscle = muscle;
        }

        public Protein getProtein() {
            return protein;
        }

        public void setProtein(final Protein protein) {
            this.protein = protein;
        }

        public Water getWater() {
            return water;
        }

        public void setWater(final Water water) {
            this.water = water;
        }

        public Bone getBone() {
            return bone;
        }

        public void setBone(final Bone bone) {
            this.bone = bone;
        }

        public Subfat getSubfat() {
            return subfat;
        }

        public void setSubfat(final Subfat subfat) {
            this.subfat = subfat;
        }

        public Bodyfat getBodyfat() {
            return bodyfat;
        }

        public void setBodyfat(final Bodyfat bodyfat) {
            this.bodyfat = bodyfat;
        }

        public Bmi getBmi() {
            return bmi;
        }

        public void setBmi(final Bmi bmi) {
            this.bmi = bmi;
        }

        public Visfat getVisfat() {
            return visfat;
        }

        public void setVisfat(final Visfat visfat) {
            this.visfat = visfat;
        }

        public String getBody_enhancing() {
            return body_enhancing;
        }

        public void setBody_enhancing(final String body_enhancing) {
            this.body_enhancing = body_enhancing;
        }

        public String getBody_fat() {
            return body_fat;
        }

        public void setBody_fat(final String body_fat) {
            this.body_fat = body_fat;
        }
    }

    /**
     * Weight and Bodyfat are the only groups with both plow and pheig fields beside low and heig.
     * Subfat and Visfat add pheig alone, and Muscle, Protein, Water, Bone and Bmi have just low
     * and heig, so code walking all groups cannot assume one field set.
     */
    public class Weight implements Serializable {

        String return_weight_plow;
        String return_weight_pheig;
        String return_weight_low;
        String return_weight_heig;
        /**
         * The reading itself is a String, so comparing it with the return_* bounds needs parsing.
         * Double.parseDouble, for example, throws on null or on non-numeric text.
         */
        String weight;

        public String getWeight() {
            return weight;
        }

        public void setWeight(final String weight) {
            this.weight = weight;
        }

        public String getReturn_weight_plow() {
            return return_weight_plow;
        }

        public void setReturn_weight_plow(final String return_weight_plow) {
            this.return_weight_plow = return_weight_plow;
        }

        public String getReturn_weight_pheig() {
            return return_weight_pheig;
        }

        public void setReturn_weight_pheig(final String return_weight_pheig) {
            this.return_weight_pheig = return_weight_pheig;
        }

        public String getReturn_weight_low() {
            return return_weight_low;
        }

        public void setReturn_weight_low(final String return_weight_low) {
            this.return_weight_low = return_weight_low;
        }

        public String getReturn_weight_heig() {
            return return_weight_heig;
        }

        public void setReturn_weight_heig(final String return_weight_heig) {
            this.return_weight_heig = return_weight_heig;
        }


    }

    /**
     * Like Protein, Bone and Bmi, this is a non-static group with one reading and a heig/low pair.
     * Unlike Water, it needs an enclosing BodyDataResult to construct.
     */
    public class Muscle implements Serializable {

        String return_muscle_heig;
        String muscle;
        String return_muscle_low;

        public String getReturn_muscle_heig() {
            return return_muscle_heig;
        }

        public void setReturn_muscle_heig(final String return_muscle_heig) {
            this.return_muscle_heig = return_muscle_heig;
        }

        public String getMuscle() {
            return muscle;
        }

        public void setMuscle(final String muscle) {
            this.muscle = muscle;
        }

        public String getReturn_muscle_low() {
            return return_muscle_low;
        }

        public void setReturn_muscle_low(final String return_muscle_low) {
            this.return_muscle_low = return_muscle_low;
        }
    }

    public class Protein implements Serializable {

        String return_protein_heig;
        String return_protein_low;
        String protein;

        public String getReturn_protein_heig() {
            return return_protein_heig;
        }

        public void setReturn_protein_heig(final String return_protein_heig) {
            this.return_protein_heig = return_protein_heig;
        }

        public String getReturn_protein_low() {
            return return_protein_low;
        }

        public void setReturn_protein_low(final String return_protein_low) {
            this.return_protein_low = return_protein_low;
        }

        public String getProtein() {
            return protein;
        }

        public void setProtein(final String protein) {
            this.protein = protein;
        }
    }

    /**
     * Water is the only static nested group. It can therefore be created without a BodyDataResult
     * instance and carries no hidden outer reference when serialized; making it non-static would
     * change both.
     */
    public static class Water implements Serializable {

        String return_water_heig;
        String return_water_low;
        String water;

        public String getReturn_water_heig() {
            return return_water_heig;
        }

        public void setReturn_water_heig(final String return_water_heig) {
            this.return_water_heig = return_water_heig;
        }

        public String getReturn_water_low() {
            return return_water_low;
        }

        public void setReturn_water_low(final String return_water_low) {
            this.return_water_low = return_water_low;
        }

        public String getWater() {
            return water;
        }

        public void setWater(final String water) {
            this.water = water;
        }
    }

    public class Bone implements Serializable {

        String return_bone_heig;
        String return_bone_low;
        String bone;

        public String getReturn_bone_heig() {
            return return_bone_heig;
        }

        public void setReturn_bone_heig(final String return_bone_heig) {
            this.return_bone_heig = return_bone_heig;
        }

        public String getReturn_bone_low() {
            return return_bone_low;
        }

        public void setReturn_bone_low(final String return_bone_low) {
            this.return_bone_low = return_bone_low;
        }

        public String getBone() {
            return bone;
        }

        public void setBone(final String bone) {
            this.bone = bone;
        }
    }

    /**
     * Subfat holds pheig with no plow counterpart, unlike Bodyfat, so the two fat groups are not
     * interchangeable in code that reads bounds.
     */
    public class Subfat implements Serializable {

        String return_subfat_heig;
        String return_subfat_low;
        String subfat;
        String return_subfat_pheig;

        public String getReturn_subfat_pheig() {
            return return_subfat_pheig;
        }

        public void setReturn_subfat_pheig(final String return_subfat_pheig) {
            this.return_subfat_pheig = return_subfat_pheig;
        }

        public String getSubfat() {
            return subfat;
        }

        public void setSubfat(final String subfat) {
            this.subfat = subfat;
        }

        public String getReturn_subfat_low() {
            return return_subfat_low;
        }

        public void setReturn_subfat_low(final String return_subfat_low) {
            this.return_subfat_low = return_subfat_low;
        }

        public String getReturn_subfat_heig() {
            return return_subfat_heig;
        }

        public void setReturn_subfat_heig(final String return_subfat_heig) {
            this.return_subfat_heig = return_subfat_heig;
        }
    }

    /**
     * Bodyfat has the same four bound fields as Weight. The separate String body_fat on BodyData
     * is a different field and nothing links it to this group's bodyfat value.
     */
    public class Bodyfat implements Serializable {

        String return_bodyfat_heig;
        String bodyfat;
        String return_bodyfat_plow;
        String return_bodyfat_pheig;
        String return_bodyfat_low;

        public String getReturn_bodyfat_heig() {
            return return_bodyfat_heig;
        }

        public void setReturn_bodyfat_heig(final String return_bodyfat_heig) {
            this.return_bodyfat_heig = return_bodyfat_heig;
        }

        public String getBodyfat() {
            return bodyfat;
        }

        public void setBodyfat(final String bodyfat) {
            this.bodyfat = bodyfat;
        }

        public String getReturn_bodyfat_plow() {
            return return_bodyfat_plow;
        }

        public void setReturn_bodyfat_plow(final String return_bodyfat_plow) {
            this.return_bodyfat_plow = return_bodyfat_plow;
        }

        public String getReturn_bodyfat_pheig() {
            return return_bodyfat_pheig;
        }

        public void setReturn_bodyfat_pheig(final String return_bodyfat_pheig) {
            this.return_bodyfat_pheig = return_bodyfat_pheig;
        }

        public String getReturn_bodyfat_low() {
            return return_bodyfat_low;
        }

        public void setReturn_bodyfat_low(final String return_bodyfat_low) {
            this.return_bodyfat_low = return_bodyfat_low;
        }
    }

    /**
     * The bmi reading arrives ready-made as a String; nothing in this class derives it from the
     * weight group.
     */
    public class Bmi implements Serializable {

        String return_bmi_heig;
        String bmi;
        String return_bmi_low;

        public String getReturn_bmi_heig() {
            return return_bmi_heig;
        }

        public void setReturn_bmi_heig(final String return_bmi_heig) {
            this.return_bmi_heig = return_bmi_heig;
        }

        public String getReturn_bmi_low() {
            return return_bmi_low;
        }

        public void setReturn_bmi_low(final String return_bmi_low) {
            this.return_bmi_low = return_bmi_low;
        }

        public String getBmi() {
            return bmi;
        }

        public void setBmi(final String bmi) {
            this.bmi = bmi;
        }
    }

    /**
     * Four Strings with no defaults, so an instance from the no-arg constructor has all four null
     * until the setters run.
     */
    public class Visfat implements Serializable {

        String return_visfat_heig;
        String return_visfat_pheig;
        String return_visfat_low;
        String visfat;

        public String getReturn_visfat_pheig() {
            return return_visfat_pheig;
        }

        public void setReturn_visfat_pheig(final String return_visfat_pheig) {
            this.return_visfat_pheig = return_visfat_pheig;
        }

        public String getReturn_visfat_low() {
            return return_visfat_low;
        }

        public void setReturn_visfat_low(final String return_visfat_low) {
            this.return_visfat_low = return_visfat_low;
        }

        public String getReturn_visfat_heig() {
            return return_visfat_heig;
        }

        public void setReturn_visfat_heig(final String return_visfat_heig) {
            this.return_visfat_heig = return_visfat_heig;
        }

        public String getVisfat() {
            return visfat;
        }

        public void setVisfat(final String visfat) {
            this.visfat = visfat;
        }
    }

}
