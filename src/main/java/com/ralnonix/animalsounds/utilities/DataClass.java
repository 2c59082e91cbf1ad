/*
 * Holds one gallery entry and builds the full list of entries from the names string array. Each
 * entry has an image resource, a display name, a space-free joined name, a sound resource and an
 * optional pro badge. displayData resolves each name to the drawable and raw resources of the same
 * name and derives both names from it. It marks the later part of the list as pro unless the
 * unlock-all purchase flag is set.
 */
package com.ralnonix.animalsounds.utilities;

import android.app.Activity;
import android.content.Context;

import com.ralnonix.animalsounds.R;

import java.util.ArrayList;
import java.util.List;

public class DataClass {

    private Integer imgPath; /*drawable resource id of the image*/
    private String imgName;
    /**
     * Same words as imgName but joined with no spaces and no trailing space.
     */
    private String jointImgName;
    private Integer imgSound; /*raw resource id of the sound*/
    private Integer proLabel; /*R.drawable.prolabel for pro items*/

    /*two constructors: one without pro label and one with pro label*/
    public DataClass(Integer imgPath, String imgName, String jointImgName, Integer imgSound) {
        this.imgPath = imgPath;
        this.imgName = imgName;
        this.jointImgName = jointImgName;
        this.imgSound = imgSound;
    }

    /**
     * In displayData only the locked branch uses this form, passing R.drawable.prolabel; the other
     * constructor leaves proLabel null, which marks a free item.
     */
    public DataClass(Integer imgPath, String imgName, String jointImgName, Integer imgSound, Integer proLabel) {
        this.imgPath = imgPath;
        this.imgName = imgName;
        this.jointImgName = jointImgName;
        this.imgSound = imgSound;
        this.proLabel = proLabel;
    }

    public Integer getImgPath() {
        return imgPath;
    }

    public void setImgPath(Integer imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getJointImgName() {
        return jointImgName;
    }

    public void setJointImgName(String jointImgName) {
        this.jointImgName = jointImgName;
    }

    public Integer getImgSound() {
        return imgSound;
    }

    public void setImgSound(Integer imgSound) {
        this.imgSound = imgSound;
    }

    public void setProLabel(Integer proLabel) {
        this.proLabel = proLabel;
    }

    public Integer getProLabel() {
        return proLabel;
    }

    /* builds the item list from the names array, resolving drawable and raw resources by name*/
    public static List<DataClass> displayData(Context context) {

        List<DataClass> displayDataClasses = new ArrayList<>();
        // The order of this array sets the list order and decides which indexes are free.
        String[] identifier = context.getResources().getStringArray(R.array.arrayNames);

        for (int i = 0; i < identifier.length; i++) {

                /*image resource*/
            int imgAnimalResource = context.getResources()
                    .getIdentifier(identifier[i], "drawable", context.getPackageName());


            String imgName = "";
            String imgJointName = "";

            // getIdentifier returns 0 when no resource has that name, so a missing image or sound
            // yields an id of 0 rather than an error.
            int imgSoundResource = context.getResources()
                    .getIdentifier(identifier[i], "raw", context.getPackageName());


            /*for multi name gallery item, animal index (raw + drawble)is having '_' in it*/
            if (identifier[i].contains("_")) {
                // For a name "a_b", Supporter.capitalizeFirstLetter is applied to each part;
                // imgName gets a space after every part, the last one included, while imgJointName
                // joins the parts with nothing between them.
                String[] name = identifier[i].split("_");
                for (int j = 0; j < name.length; j++) {
                    /*first character Uppercase and rest lowercase */
                    imgName = imgName + Supporter.capitalizeFirstLetter(name[j]) + " ";
                    imgJointName = imgJointName + Supporter.capitalizeFirstLetter(name[j]);
                }
            } else { /*single-word name*/
                imgName = Supporter.capitalizeFirstLetter(identifier[i]);
                imgJointName = Supporter.capitalizeFirstLetter(identifier[i]);
            }
            // The cast requires context to be an Activity; when the unlock-all flag is set, no
            // item gets a pro label.
            if(InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                    displayDataClasses.add(new DataClass(imgAnimalResource, imgName, imgJointName, imgSoundResource));
            }
            else {
                // Uses integer division: with 40 names, removedItemLength is 40/2/4 = 5 and the
                // limit is 20 - 5 = 15, so indexes 0 to 15 are free (16 items) and 16 to 39 carry
                // the pro label.
                int removedItemLength = identifier.length / 2 / 4;
                if (i <= (identifier.length / 2) - removedItemLength) {
                    //free item
                    displayDataClasses.add(new DataClass(imgAnimalResource, imgName, imgJointName, imgSoundResource));
                } else {
                    displayDataClasses.add(new DataClass(imgAnimalResource, imgName, imgJointName,
                            imgSoundResource, R.drawable.prolabel));
                }
            }

        }
        // An empty names array gives an empty list.
        return displayDataClasses;

    }

}
