/*
 * Expands and collapses an appointment's disease description and its picture strip when the toggle
 * button changes state. Checking it shows the full text and up to five thumbnails taken from the
 * appointment's pictures. Each thumbnail is tagged with a Bundle that the activity's shared click
 * listener receives. Unchecking hides the strip, shortens the text to one line and scrolls the
 * page back to the top.
 */
package com.baidu.doctor.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.dao.Appointment;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.baidu.doctordatasdk.log.Logger;

import java.util.ArrayList;

class AppointmentPicExpandListener implements CompoundButton.OnCheckedChangeListener {

    final EvaluationDetailActivity activity;
    final Appointment appointment;

    AppointmentPicExpandListener(EvaluationDetailActivity activity, Appointment appointment) {
        this.activity = activity;
        this.appointment = appointment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TextView textShow = (TextView) activity.findViewById(R.id.textAptDiseaseDesc);
        HorizontalScrollView picsShow = (HorizontalScrollView) activity.findViewById(R.id.viewAptPicList);

        // Expanded state: the text may wrap, and the arrow icon switches to point up.
        if (isChecked) {
            textShow.setSingleLine(false);
            textShow.setEllipsize(TextUtils.TruncateAt.START);

            ImageView[] picViews = {
                    (ImageView) activity.findViewById(R.id.imageAptPic1),
                    (ImageView) activity.findViewById(R.id.imageAptPic2),
                    (ImageView) activity.findViewById(R.id.imageAptPic3),
                    (ImageView) activity.findViewById(R.id.imageAptPic4),
                    (ImageView) activity.findViewById(R.id.imageAptPic5)
            };

            // All five slots are hidden first, so slots left over from a previous expansion stay
            // hidden when fewer pictures exist this time.
            for (ImageView view : picViews) {
                view.setVisibility(View.GONE);
            }

            // The URL list holds every non-null picture's large image, with no cap at five, so a
            // viewer opened from a thumbnail receives the whole set.
            ArrayList<String> urls = new ArrayList<String>();
            if (appointment.getPics() != null) {
                for (PictureItem item : appointment.getPics()) {
                    if (item != null) {
                        urls.add(item.getBigImg());
                    }
                }
            }

            // i counts the thumbnails shown and is also each picture's position in urls, because
            // both loops skip null items the same way. With items [A, null, B], A gets index 0 and
            // B gets index 1, matching urls [A.big, B.big].
            int i = 0;
            if (appointment.getPics() != null) {
                for (PictureItem item : appointment.getPics()) {
                    if (item == null) {
                        // skip
                    } else {
                        // Only five slots exist. With seven non-null pictures, slots 0 to 4 are
                        // filled, the sixth logs a warning and the loop stops.
                        if (i < 5) {
                            Logger.debug(EvaluationDetailActivity.TAG13,
                                    String.format("Show Appointment Pics %s, %s", item.getSmallImg(), item.getBigImg()));
                            Bundle data = new Bundle();
                            data.putInt("imageIndex", i);
                            data.putString("imageUri", item.getBigImg());
                            data.putStringArrayList("imageUrlList", urls);
                            ImageLoaderHelper.displayImageDefault(item.getSmallImg(), picViews[i]);
                            picViews[i].setVisibility(View.VISIBLE);
                            picViews[i].setTag(data);
                            picViews[i].setOnClickListener(activity.clickListener);
                            i++;
                        } else {
                            Logger.warn(EvaluationDetailActivity.TAG13, "Too many pics from server");
                            break;
                        }
                    }
                }
            }

            // The strip is shown only when at least one thumbnail was filled, so a null or
            // all-null picture list leaves it hidden.
            if (i > 0) {
                picsShow.setVisibility(View.VISIBLE);
            } else {
                picsShow.setVisibility(View.GONE);
            }

            Drawable arrowUp = activity.getResources().getDrawable(R.drawable.arrow_pullup_green);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
        } else {
            // Collapsed state restores single-line text with a trailing ellipsis and the down
            // arrow.
            picsShow.setVisibility(View.GONE);
            textShow.setSingleLine(true);
            textShow.setEllipsize(TextUtils.TruncateAt.END);
            Drawable arrowDown = activity.getResources().getDrawable(R.drawable.arrow_pulldown_green);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
            ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollViewEvaluationDetail);
            scrollView.smoothScrollTo(0, 0);
        }
    }

}
