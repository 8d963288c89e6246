/*
 * Handles a change in the title radio group of MyBasePicUpdateActivity: for a newly checked button
 * it records the pending choice, decides from the activity type, the current title and the
 * previously selected button whether a photo is needed, and if so may start the image picker with
 * the activity's pic key. hasTitle is cleared after each change that needs a photo.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.doctor.R;

class TitleRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MyBasePicUpdateActivity activity;

    TitleRadioCheckedListener(MyBasePicUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean needSlectPhoto = true;
        // Acts only on a real, checked button that differs from the selected one; a cleared group
        // (-1) or re-checking the same button does nothing.
        if (checkedId != -1 && ((RadioButton) activity.findViewById(checkedId)).isChecked() && checkedId != activity.selectedRadioId) {
            // The choice is kept as pending; selectedRadioId is not changed here.
            activity.pendingRadioId = checkedId;
            if (activity.type == 10 || activity.type == 539) {
                // For types 10 and 539, picking radio 1 needs no photo when no title is set, or
                // when a title is set and the move comes from radio 2, 3 or 4.
                if (checkedId == R.id.title_radio_1) {

                    if (!TextUtils.isEmpty(activity.title)) {
                        if (activity.selectedRadioId == R.id.title_radio_2 || activity.selectedRadioId == R.id.title_radio_3
                                || activity.selectedRadioId == R.id.title_radio_4) {
                            needSlectPhoto = false;
                        }
                    } else {
                        needSlectPhoto = false;
                    }

                }
            } else if (activity.type == 11) {
                // For type 11, radios 4 and 5 start with no photo needed.
                if (checkedId == R.id.title_radio_4) {
                    needSlectPhoto = false;
                } else if (checkedId == R.id.title_radio_5) {
                    needSlectPhoto = false;
                }

                // With a title set, a photo is needed again unless both the previous and the new
                // button are radio 4 or 5; moving from 4 to 5 still skips it, while moving from 3
                // to 4 does not.
                if (!TextUtils.isEmpty(activity.title)) {
                    if ((activity.selectedRadioId != R.id.title_radio_4 && activity.selectedRadioId != R.id.title_radio_5)
                            || (checkedId != R.id.title_radio_4 && checkedId != R.id.title_radio_5)) {
                        needSlectPhoto = true;
                    }
                }
            }

            // Returning here also leaves hasTitle unchanged.
            if (!needSlectPhoto) {
                return;
            }

            String titleText = ((RadioButton) activity.findViewById(checkedId)).getText().toString();
            // The picker opens only when hasTitle is false, there is no remote thumbnail, and the
            // button's text differs from the current title.
            if (!activity.hasTitle && !activity.hasRemoteThumbnail() && !titleText.equals(activity.title)) {
                // The file path is set before pickImage, so the picker has its target path when it
                // starts.
                activity.picSelector.setFilePath(activity.getPicKey());
                activity.picSelector.pickImage();
            }
            activity.hasTitle = false;
        }
    }

}
