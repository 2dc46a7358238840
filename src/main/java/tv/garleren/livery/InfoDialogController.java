/*
 * Builds and drives an info overlay inside the player view. The overlay has a main panel showing
 * the SDK version, a button that opens an external website, and a report form that sends feedback,
 * shows a thank-you panel and then hides itself. The first showInfoView call inflates the layout
 * once and keeps it in infoView. Later calls only reset which inner panel is visible. The
 * controller's info button, wired during that first call, toggles the overlay, while the close
 * button, backdrop taps and the timed send flow hide it.
 */
package tv.garleren.livery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

class InfoDialogController {
    /**
     * Null until showInfoView inflates the layout. dismissInfoView, onCloseClicked, hideInfoView
     * and toggleInfoView all dereference it, so they rely on showInfoView having run first.
     */
    private View infoView = null;
    private LiveryPlayerView playerView;

    private Context context;

    public InfoDialogController(LiveryPlayerView playerView) {
        this.playerView = playerView;
        this.context = playerView.getContext();
    }

    private  void dismissInfoView(View view)
    {
        infoView.setVisibility(View.GONE);
    }

    private void openWebsite(View view)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.vendor.example"));
        context.startActivity(i);
    }

    public void showInfoView(boolean displayInfoButton)
    {
        // On repeat calls the existing view is reused and listeners are not wired again. The
        // panels are only reset, so a report form left open comes back on the main panel.
        if(infoView!=null)
        {
            FrameLayout layoutMain = infoView.findViewById(R.id.layoutMain);
            FrameLayout layoutReportIssue = infoView.findViewById(R.id.layoutReportIssue);
            LinearLayout layoutReportElements = infoView.findViewById(R.id.layoutReportElements);
            LinearLayout layoutThankYou = infoView.findViewById(R.id.layoutThankYou);
            LinearLayout layoutLoading = infoView.findViewById(R.id.layoutLoading);
            layoutMain.setVisibility(View.VISIBLE);
            layoutReportIssue.setVisibility(View.GONE);
            layoutReportElements.setVisibility(View.GONE);
            layoutThankYou.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.GONE);
            return;
        }

        int infoLayoutId = R.layout.livery_info_layout;
        infoView = View.inflate(context, infoLayoutId, null);

        ImageView dismissView = infoView.findViewById(R.id.btnCloseInfoDialog);
        dismissView.setOnClickListener(this::onCloseClicked);
        FrameLayout rootView = infoView.findViewById(R.id.layoutDialogRoot);
        // Taps on the outer root hide the overlay, so the area around the panels acts as a
        // backdrop.
        rootView.setOnClickListener(this::dismissInfoView);

        TextView textView = infoView.findViewById(R.id.textViewVersion);
        textView.setText(String.format("Version %s", LiverySDK.getVersion()));

        FrameLayout reportProblem = infoView.findViewById(R.id.btnReportIssue);
        FrameLayout moreInfo = infoView.findViewById(R.id.btnMoreInfo);
        FrameLayout send = infoView.findViewById(R.id.btnSend);
        EditText issueMessage = infoView.findViewById(R.id.editTextIssue);
        EditText emailHint = infoView.findViewById(R.id.editTextEmail);

        FrameLayout layoutMain = infoView.findViewById(R.id.layoutMain);
        FrameLayout layoutReportIssue = infoView.findViewById(R.id.layoutReportIssue);
        LinearLayout layoutReportElements = infoView.findViewById(R.id.layoutReportElements);
        LinearLayout layoutThankYou = infoView.findViewById(R.id.layoutThankYou);
        LinearLayout layoutLoading = infoView.findViewById(R.id.layoutLoading);
        LottieAnimationView lottieAnimationView = infoView.findViewById(R.id.lottieLoadingView);

        layoutMain.setVisibility(View.VISIBLE);

        reportProblem.setOnClickListener((view)->{
            layoutMain.setVisibility(View.GONE);
            layoutThankYou.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.GONE);
            layoutReportIssue.setVisibility(View.VISIBLE);
            layoutReportElements.setVisibility(View.VISIBLE);

        });

        moreInfo.setOnClickListener((view)->{
            openWebsite(view);
        });

        send.setOnClickListener((view)->{
            // Both the email and the message must be non-empty; otherwise the tap does nothing and
            // the form stays as it is.
            if(emailHint.getText().toString().isEmpty() || issueMessage.getText().toString().isEmpty())
                return;

            lottieAnimationView.setAnimation(R.raw.loading_with_brand);
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            lottieAnimationView.playAnimation();

            // INVISIBLE rather than GONE keeps the form's space in the layout while the loading
            // animation shows.
            layoutReportElements.setVisibility(View.INVISIBLE);
            layoutLoading.setVisibility(View.VISIBLE);

            LiveryErrorReporter.reportFeedback(
                    context,
                    emailHint.getText().toString(),
                    issueMessage.getText().toString());

            // Show the thank-you screen briefly, then close the dialog
            new Handler().postDelayed(()->{
                layoutLoading.setVisibility(View.GONE);
                layoutThankYou.setVisibility(View.VISIBLE);

                // Timeline: loading shows for 1500 ms after the report call, then the thank-you
                // panel for 2000 ms, so the overlay hides about 3.5 s after Send.
                new Handler().postDelayed(this::hideInfoView, 2000);

            }, 1500);


        });

        // The overlay is added to the player hidden; toggleInfoView is the only place in this
        // class that makes it visible.
        playerView.addView(infoView);
        infoView.setVisibility(View.GONE);

        // The info button lives in the player's controller view. With no controller or no such
        // button, no toggle listener is attached.
        if(playerView.getController()!=null)
        {
            ImageButton infoButton =playerView.getController().findViewById(R.id.livery_info);
            if(infoButton!=null)
            {
                infoButton.setOnClickListener((view)->{
                    toggleInfoView(displayInfoButton,view);
                });

                // When displayInfoButton is false the button is hidden but keeps its listener.
                if(!displayInfoButton)
                {
                    infoButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onCloseClicked(View view) {
        infoView.setVisibility(View.GONE);
    }


    void hideInfoView()
    {
        infoView.setVisibility(View.GONE);
    }

    private void toggleInfoView(boolean displayInfoButton,View view)
    {
        // Opening goes through showInfoView first so the panels reset to the main one; closing
        // only hides the view.
        if(infoView.getVisibility() != View.VISIBLE)
        {
            showInfoView(displayInfoButton);
            infoView.setVisibility(View.VISIBLE);

        }
        else
        {
            infoView.setVisibility(View.GONE);
        }
    }


}
