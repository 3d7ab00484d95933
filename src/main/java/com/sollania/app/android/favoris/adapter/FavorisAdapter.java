/*
 * Shows the user's saved favourites in a RecyclerView, one Firestore document per row, and opens
 * the matching reading screen when a row is tapped. The constructor creates the storage reference,
 * the UserDataManager and the screen's DisplayMetrics once, and every ViewHolder.bind call
 * receives them. bind converts the snapshot to a Favoris, sizes the row from the screen width, and
 * fills text, icon and background according to typeActivite. It also sets a click listener that
 * calls launchLectureActivity. That method waits for a Firestore query on the user's purchases,
 * then starts the activity chosen by a one-letter type code.
 */
package com.sollania.app.android.favoris.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.sollania.app.android.R;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.favoris.model.Favoris;
import com.sollania.app.android.histoireAMediter.HistoireAMediterLectureActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprenstissageLectureActivity;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.relaxation.RelaxationLectureActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class FavorisAdapter extends RecyclerView.Adapter<FavorisAdapter.ViewHolder> {


    /**
     * The caller's list is stored by reference, not copied, so changes to it appear only after the
     * caller notifies the adapter.
     */
    private ArrayList<DocumentSnapshot> items;
    private Context context;
    private UserDataManager progressTracker;
    private StorageReference storage;
    /**
     * Filled once from the default display; bind uses only its widthPixels to size each row.
     */
    private DisplayMetrics metrics;

    // Constructeur de l'adapter, réalisé avec le modèle
    public FavorisAdapter(Context context, ArrayList<DocumentSnapshot> items ) {

        this.context = context;
        this.items = items;
        this.storage = FirebaseStorage.getInstance().getReferenceFromUrl("gs://storage-bucket.example");
        this.progressTracker = new UserDataManager();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.metrics = new DisplayMetrics();

        // getMetrics writes into an existing DisplayMetrics object, which is why the object is
        // created on the line above before this call.
        wm.getDefaultDisplay().getMetrics(metrics);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every holder gets the same storage, progressTracker and metrics instances; only the
        // snapshot changes with the position.
        holder.bind(getItem(position), storage, context, progressTracker, metrics);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params declared in item_favoris are kept.
        View itemView = inflater.inflate(R.layout.item_favoris, parent, false);
        return new ViewHolder(itemView);

    }

    protected DocumentSnapshot getItem(int position) {
        return items.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frame;
        CustomTextView titleView;
        CustomTextView infoText;
        RelativeLayout layout;
        ImageView trait;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills frame, titleView, infoText, layout and trait through the matching view
            // binding, so these fields are set before bind is first called.
            ButterKnife.bind(this, itemView);


        }

        /**
         * All three click listeners in bind call this method. The read of the current user's
         * "achats" subcollection runs asynchronously, and the intent is built and started only
         * inside onComplete, so the reading screen opens after the query returns. activityType
         * must be 'H', 'M' or 'R'; any other letter starts nothing.
         */
        private void launchLectureActivity(Context context, String identifiant, char activityType, String week){

            FirebaseFirestore.getInstance()
                    .collection("users")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("achats")
                    .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {

                    // Récupération du résultat de la requête sur les achats
                    task.getResult().getDocuments();
                    Intent startLectureIntent = null;

                    // Each case puts the identifier under its own extra key and the week under the
                    // shared WEEK key. For example, 'M' with identifiant "abc" starts
                    // MinuteApprenstissageLectureActivity with MIN_APP set to "abc".
                    switch (activityType){
                        case 'H':
                                startLectureIntent = new Intent(context, HistoireAMediterLectureActivity.class);
                                startLectureIntent.putExtra("com.myzencoach.HIS_APP", identifiant);
                                startLectureIntent.putExtra("com.myzencoach.WEEK", week);
                                context.startActivity(startLectureIntent);

                            break;
                        case 'M':
                                startLectureIntent = new Intent(context, MinuteApprenstissageLectureActivity.class);
                                startLectureIntent.putExtra("com.myzencoach.MIN_APP", identifiant);
                                startLectureIntent.putExtra("com.myzencoach.WEEK", week);
                                context.startActivity(startLectureIntent);

                            break;
                        case 'R':
                                startLectureIntent = new Intent(context, RelaxationLectureActivity.class);
                                startLectureIntent.putExtra("com.myzencoach.REL_APP", identifiant);
                                startLectureIntent.putExtra("com.myzencoach.WEEK", week);
                                context.startActivity(startLectureIntent);

                            break;
                    }


                }
            });

        }


        /**
         * Runs for each visible position, often on a recycled holder, so it overwrites every view
         * it touches. The new click listener replaces the one left by the previous item.
         */
        public void bind(DocumentSnapshot documentSnapshot, StorageReference storage, Context context, UserDataManager progressTracker, DisplayMetrics displayMetrics) {
            Favoris favoris = documentSnapshot.toObject(Favoris.class);

            FrameLayout.LayoutParams paramsFrame = (FrameLayout.LayoutParams)frame.getLayoutParams();
            // The frame and the inner layout get the same height, 40 % of the screen width. On a
            // 1080-pixel-wide screen, 1080 × 0.4 = 432.0, which is cast to 432 pixels. The casts
            // require both views to have FrameLayout parents.
            paramsFrame.height = (int) (displayMetrics.widthPixels * 0.4);
            frame.setLayoutParams(paramsFrame);

            FrameLayout.LayoutParams paramsLayout = (FrameLayout.LayoutParams)layout.getLayoutParams();
            paramsLayout.height = (int) (displayMetrics.widthPixels * 0.4);
            layout.setLayoutParams(paramsLayout);

            StringBuilder sb = new StringBuilder();

            // typeActivite must be non-null and equal to one of the three strings below. Any other
            // value matches no case, so text, icon, background and click listener stay as the
            // holder's previous bind left them.
            switch (favoris.getTypeActivite()) {
                case "histoiresAMediter":

                    // Only the story type adds a theme line, so its info text has three parts:
                    // type, theme, then duree when present.
                    sb.append("Type : Histoire à méditer");
                    sb.append("\n");
                    sb.append("Thème : " + favoris.getTheme());
                    sb.append("\n");
                    // duree is optional; when it is null the info text ends on the newline
                    // appended above.
                    if (favoris.getDuree() != null) {
                        sb.append(favoris.getDuree());
                    }


                    infoText.setText(sb.toString());

                    Glide.with(context).load(R.drawable.ic_histoire_a_mediter).into(trait);

                    titleView.setText(favoris.getTitle());

                    // Passes the document id, a type-specific name and the same letter used for
                    // launching to UserDataManager, which handles the frame background. The other
                    // two cases follow this pattern with their own name and letter.
                    progressTracker.loadBackgroundByIdentifier(documentSnapshot.getId(), frame, context,
                            "histoiresAMediterRealisees", null, 'H');

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The listener captures this bind's favoris and launches with its
                            // identifiant and week, not with the Firestore document id.
                            launchLectureActivity(context, favoris.getIdentifiant(), 'H', favoris.getWeek());

                        }
                    });

                    break;
                case "minuteApprentissage":
                    titleView.setText(favoris.getTitle());

                    progressTracker.loadBackgroundByIdentifier(documentSnapshot.getId(), frame, context,
                            "minuteApprentissageRealisees", null, 'M');

                    // No theme line for this type: the info text is the type line, a newline, then
                    // duree when present.
                    sb.append("Type : Minute d'Apprentissage");
                    sb.append("\n");
                    if (favoris.getDuree() != null) {
                        sb.append(favoris.getDuree());
                    }
                    infoText.setText(sb.toString());


                    Glide.with(context).load(R.drawable.ic_minute_d_apprentissage).into(trait);

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            launchLectureActivity(context, favoris.getIdentifiant(), 'M', favoris.getWeek());

                        }
                    });
                    break;
                case "relaxation":

                    titleView.setText(favoris.getTitle());

                    progressTracker.loadBackgroundByIdentifier(documentSnapshot.getId(), frame, context,
                            "relaxationRealisees", null, 'R');


                    // Relaxation entries are labelled "Méditation" in the info text but still open
                    // RelaxationLectureActivity through code 'R'.
                    sb.append("Type : Méditation");
                    sb.append("\n");
                    if (favoris.getDuree() != null) {
                        sb.append(favoris.getDuree());
                    }

                    infoText.setText(sb.toString());

                    Glide.with(context).load(R.drawable.ic_relaxation).into(trait);

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            launchLectureActivity(context, favoris.getIdentifiant(), 'R', favoris.getWeek());
                        }
                    });
                    break;
            }


        }
    }


}
