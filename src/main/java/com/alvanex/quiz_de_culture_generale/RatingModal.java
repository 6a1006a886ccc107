/*
 * Shows a five-star rating dialog and sends the user on by the chosen score: four or five stars
 * opens the app's store page in a viewer, while one to three stars starts a feedback e-mail. The
 * stars field carries the choice from the star click handlers to the submit handler. It starts at
 * 5, so submitting without tapping any star counts as a five-star rating. openRatingDialog builds
 * and shows a new dialog on each call, while openEmailIntent can also be called on its own with
 * the stored context.
 */
package com.alvanex.quiz_de_culture_generale;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

public class RatingModal {
    /**
     * Current selection, from 1 to 5. Each star handler sets it and the submit handler reads it.
     * It lives on the instance, not on the dialog, so reopening the dialog through the same
     * RatingModal keeps the last choice while the icons are reloaded from the layout.
     */
    private int stars = 5;

    /**
     * Used to build the dialog, load the star drawables, read the subject string and start both
     * intents, so it must be a context that can start activities, such as an Activity.
     */
    Context context;

    RatingModal(Context context) {
        this.context = context;
    }

    public void openRatingDialog() {
        // A new dialog on each call. The buttons below are looked up in this dialog's own inflated
        // layout, so the handlers only touch this instance's views.
        Dialog ratingDialog = new Dialog(context);
        ratingDialog.setContentView(R.layout.rating_modal);


        // These lookups expect rating_modal to define all five star ids and the submit button; a
        // missing id gives null and fails when its listener is set.
        ImageButton starButton1 = ratingDialog.findViewById(R.id.star1);
        ImageButton starButton2 = ratingDialog.findViewById(R.id.star2);
        ImageButton starButton3 = ratingDialog.findViewById(R.id.star3);
        ImageButton starButton4 = ratingDialog.findViewById(R.id.star4);
        ImageButton starButton5 = ratingDialog.findViewById(R.id.star5);

        Button submitButton = ratingDialog.findViewById(R.id.submitRatingButton);

        // Each star handler fills every star up to its own position and outlines the rest, so the
        // row always shows exactly the chosen count; for example, tapping star 3 fills stars 1 to
        // 3 and outlines 4 and 5.
        starButton1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               stars = 1;
                                               starButton1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                               starButton3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                               starButton4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                               starButton5.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                           }
                                       }
        );

        // Star 2 fills stars 1 and 2 and outlines 3 to 5.
        starButton2.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               stars = 2;
                                               starButton1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                               starButton4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                               starButton5.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                           }
                                       }
        );

        starButton3.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               stars = 3;
                                               starButton1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                               starButton5.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                           }
                                       }
        );

        // Star 4 fills four stars and still counts as a positive rating on submit.
        starButton4.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               stars = 4;
                                               starButton1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton5.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_outline_24));
                                           }
                                       }
        );

        // Star 5 fills all five, which puts the row back to the starting rating of 5.
        starButton5.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               stars = 5;
                                               starButton1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                               starButton5.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_star_24));
                                           }
                                       }
        );

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only 4 and 5 count as positive. With the starting value of 5, submitting without
                // a tap takes this branch, while 1, 2 or 3 go to the e-mail path.
                if (stars == 4 || stars == 5) {
                    // Open Google PlayStore
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.alvanex.quiz_de_culture_generale")
                    ));
                    ratingDialog.dismiss();
                }else {
                    // Open email Intent
                    openEmailIntent();
                }
                // Reached on both branches, so the dialog also closes after the e-mail intent has
                // been started.
                ratingDialog.dismiss();
            }
        });

        // Shown only after every listener is attached, so no tap can reach a button before its
        // handler exists.
        ratingDialog.show();
    }

    // Open the Gmail app with a feedback e-mail prepared
    public void openEmailIntent() {
        // ACTION_SEND with the message/rfc822 type asks for a mail composer. The recipient goes in
        // as a one-element array because EXTRA_EMAIL takes a String array.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@feedback.example"});
        // The subject comes from a string resource, so it follows the app's localized strings.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedbackForApp));
        // Pinning the package makes the intent go straight to that one mail app, with no chooser,
        // so startActivity needs that app to be installed.
        emailIntent.setPackage("com.google.android.gm");
        context.startActivity(emailIntent);
    }
}
