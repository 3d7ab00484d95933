/*
 * Keeps a live, ordered copy of the "users" collection and wraps the Firestore reads and writes
 * behind the signed-in user's profile, points, favorites, unlocked items and screen backgrounds.
 * The constructor registers a snapshot listener on "users", and onEvent applies each reported
 * change to userDocuments by index, in the order the changes arrive. The other public methods each
 * start an asynchronous read keyed by the user's uid and act in its completion callback, either
 * inline or through a helper callback class that receives the views to update. None return a
 * result; callers see only the writes and view changes.
 */
package com.sollania.app.android.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.Defi;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataManager implements EventListener<QuerySnapshot> {

    /**
     * Mirror of the query results in Firestore's order. The indexes in each DocumentChange refer
     * to positions in this list, so it is changed only by the change handlers and by
     * stopListening.
     */
    private ArrayList<DocumentSnapshot> userDocuments=new ArrayList<>();
    private ListenerRegistration listenerRegistration;
    /**
     * Query watched by startListening; it is not reassigned anywhere here.
     */
    private Query userQuery = FirebaseFirestore.getInstance().collection("users");


    public UserDataManager(){
        // Static switch: it turns on Firestore's debug logging for the whole process, not just for
        // this instance.
        FirebaseFirestore.setLoggingEnabled(true);

        // Listening begins at construction, so a new manager receives the current documents as a
        // first batch of ADDED changes.
        startListening();
    }

    protected void onDocumentModified(DocumentChange change) {
        // Same index means an in-place replacement, for example old 2 and new 2 overwrites slot 2.
        if (change.getOldIndex() == change.getNewIndex()) {
            // Item changed but remained in same position
            userDocuments.set(change.getOldIndex(), change.getDocument());
        } else {
            // Item changed and changed position
            userDocuments.remove(change.getOldIndex());
            // Removing first and then inserting matches Firestore's newIndex: moving b to the end
            // of [a,b,c,d] gives old 1 and new 3, so [a,c,d] becomes [a,c,d,b].
            userDocuments.add(change.getNewIndex(), change.getDocument());
        }
    }


    protected void onDocumentAdded(DocumentChange change) {
        // newIndex already accounts for the earlier changes of the same batch, which is why
        // onEvent applies them strictly in order.
        userDocuments.add(change.getNewIndex(), change.getDocument());
    }

    /**
     * Runs once after every successful batch, after all of its changes are in the list; it is
     * empty here, and a subclass can override it.
     */
    protected void onDataChanged() {
    }


    protected void onDocumentRemoved(DocumentChange change) {
        // oldIndex is the position before the removal; changes later in the batch use indexes that
        // already reflect it.
        userDocuments.remove(change.getOldIndex());
    }

    public void startListening() {
        // A second call while a listener is active does nothing, so documents are never added
        // twice.
        if (userQuery != null && listenerRegistration == null) {
            listenerRegistration = userQuery.addSnapshotListener(this);
        }
    }

    public void stopListening() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
            // Reset so that a later startListening can register again.
            listenerRegistration = null;
        }

        // The mirror is emptied even when no listener was active; the next registration rebuilds
        // it from a fresh batch of ADDED changes.
        userDocuments.clear();
    }


    protected void onListenError(FirebaseFirestoreException error) {
        // Hook for subclasses; onEvent has already logged the error under its own tag before
        // calling it.
        Log.w("LaunchscreenActivity", "onError", error);
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        // On error the snapshot is ignored: no change is applied and onDataChanged is not called.
        if (e != null) {
            Log.w("UserManagement", "onEvent:error", e);
            onListenError(e);
            return;
        }

        Log.d("UserManagement", "onEvent:numChanges:" + documentSnapshots.getDocumentChanges().size());
        // Changes are applied in the order given, because each index depends on the ones applied
        // before it.
        for (DocumentChange change : documentSnapshots.getDocumentChanges()) {
            switch (change.getType()) {
                case ADDED:
                    onDocumentAdded(change);
                    break;
                case MODIFIED:
                    onDocumentModified(change);
                    break;
                case REMOVED:
                    onDocumentRemoved(change);
                    break;
            }
        }

        onDataChanged();
    }

    /**
     * Reads the whole "users" collection and compares getId() of each document with the key the writes
     * below use; no match means a new document is created.
     */
    public void recordDailyLogin(){
        FirebaseFirestore.getInstance().collection("users").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return;
                QuerySnapshot documentSnapshots = task.getResult();
                Date currentDate = new Date();
                // Dates are compared as yyyy-MM-dd strings in the device's default time zone, so a
                // second launch on the same date changes nothing.
                SimpleDateFormat dateFormatYmd = new SimpleDateFormat("yyyy-MM-dd");
                boolean userExist = false;

                for (DocumentSnapshot user: documentSnapshots.getDocuments()) {
                    // Requires a signed-in user, since getCurrentUser() is used directly.
                    if(user.getId().equals(FirebaseAuth.getInstance().getCurrentUser().getUid())){

                        // Ajouter chaque date de connexion au field de connexion
                        String dateDerniereConnexion = user.getString("dateDerniereConnexion");
                        // Expects "dateDerniereConnexion" to be set, as it is on every document
                        // created below.
                        if(!dateDerniereConnexion.equals(dateFormatYmd.format(currentDate))) {


                            Map<String, Object> mapUser = new HashMap<>();
                            mapUser.put("dateDerniereConnexion", dateFormatYmd.format(currentDate));

                            // Taken from the snapshot read at the start and written back plus one,
                            // so 5 stored becomes 6.
                            int nbJoursConnexion = user.getLong("nbJoursConnexion").intValue();
                            nbJoursConnexion++;

                            mapUser.put("nbJoursConnexion", nbJoursConnexion);

                            FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .update(mapUser);


                            Log.d("UserManagement", "Date de connexion mise à jour");

                        }
                        // Set whether or not the date changed, so an existing user is never
                        // recreated below.
                        userExist = true;
                        }
                    }
                // No document id equal to the uid means a first login: the document is created
                // with the registration and last-login dates both set to today and a login-day
                // count of 1.
                if(!userExist) {
                    //Ajouter l'utilisateur
                    // Create a new user
                    Map<String, Object> mapUser = new HashMap<>();

                    mapUser.put("nom", FirebaseAuth.getInstance().getCurrentUser().getEmail());
                    mapUser.put("dateInscription", dateFormatYmd.format(currentDate));
                    mapUser.put("dateDerniereConnexion", dateFormatYmd.format(currentDate));
                    mapUser.put("nbJoursConnexion", 1);
                    mapUser.put("premiereConnexion", true);

                    // set() on the uid document creates it, or replaces it completely if it
                    // already exists.
                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .set(mapUser);
                    Log.d("UserManagement", "User créé");

                }
            }
        });
    }

    /**
     * For the signed-in user, bumps "cptBoxNotation" (to 1 when absent) only if the stored
     * last-login date is not today, and also writes today's date and the login-day count plus one.
     */
    public void incrementNotationCounter(){

        FirebaseFirestore.getInstance().collection("users").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return;
                QuerySnapshot documentSnapshots = task.getResult();
                Date currentDate = new Date();
                SimpleDateFormat dateFormatYmd = new SimpleDateFormat("yyyy-MM-dd");


                for (DocumentSnapshot user: documentSnapshots.getDocuments()) {

                    if(user.getId().equals(FirebaseAuth.getInstance().getCurrentUser().getUid())){

                        // Ajouter chaque date de connexion au field de connexion
                        String dateDerniereConnexion = user.getString("dateDerniereConnexion");
                        // If the date was already set to today, by recordDailyLogin or an earlier
                        // call, nothing is written.
                        if(!dateDerniereConnexion.equals(dateFormatYmd.format(currentDate))) {


                            Map<String, Object> mapUser = new HashMap<>();

                            if(user.contains("cptBoxNotation")){
                                // Stored 3 becomes 4.
                                long  cptBoxNotation = (long)user.getLong("cptBoxNotation");
                                cptBoxNotation++;

                                mapUser.put("cptBoxNotation", cptBoxNotation);

                            }
                            else{
                                mapUser.put("cptBoxNotation", 1);
                            }
                            // This write holds only the counter; the same map, now also holding
                            // the date and day count, is written again below.
                            FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .update(mapUser);

                            mapUser.put("dateDerniereConnexion", dateFormatYmd.format(currentDate));

                            // From the snapshot read at the start, so 7 stored becomes 8.
                            int nbJoursConnexion = user.getLong("nbJoursConnexion").intValue();
                            nbJoursConnexion++;

                            mapUser.put("nbJoursConnexion", nbJoursConnexion);

                            FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .update(mapUser);


                            Log.d("UserManagement", "Date de connexion mise à jour");

                        }

                    }
                }
            }
        });



    }

    /**
     * Reads the user document and writes back the sum of the stored "points" and the argument, or
     * the argument alone when the field is absent: 40 stored plus 10 gives 50.
     */
    public void addPoints(final long points){

        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (!task.isSuccessful()) return;
                DocumentSnapshot user = task.getResult();
                Map<String, Object> mapUser = new HashMap<>();
                if(user.contains("points")){

                    long cpt = user.getLong("points");
                    cpt+=points;
                    mapUser.put("points", cpt);

                    // update() needs the user document to exist already, as recordDailyLogin
                    // creates it.
                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .update(mapUser);
                }
                else{

                    mapUser.put("points", points);

                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .update(mapUser);
                }
            }
        });


    }


    /**
     * Fetches the product document named by the id_produit_firebase string resource;
     * WeekPickerCallback builds rv's adapter from it and from purchases.
     */
    public void showWeekPicker(final RecyclerView rv, final Activity activity, final List<DocumentSnapshot> purchases, final String currentWeek){
        FirebaseFirestore.getInstance().collection("produits").document(activity.getString(R.string.id_produit_firebase)).get()
                .addOnCompleteListener(new WeekPickerCallback(this, purchases, activity, currentWeek, rv));
    }

    public void showLevelProgress(CustomTextView txtNomUser,
                                  ImageView iNiveau,
                                  CustomTextView txtDescLevel,
                                  CustomTextView txtLevelPoints,
                                  CustomTextView txtNextLevel,
                                  SeekBar pbLevelProgress,
                                  CustomTextView txtLevel,
                                  Context c){

        // Identifiants des ressources drawable des logos de niveau
        Map<String , Integer> mapBadgeIcons = new HashMap<>();
        // Keys are the level documents' "identifiant" values, niveau_1 to niveau_12; the values
        // are drawable resource ids.
        mapBadgeIcons.put("niveau_1",2131231015);
        mapBadgeIcons.put("niveau_2",2131231019);
        mapBadgeIcons.put("niveau_3",2131231020);
        mapBadgeIcons.put("niveau_4",2131231021);
        mapBadgeIcons.put("niveau_5",2131231022);
        mapBadgeIcons.put("niveau_6",2131231023);
        mapBadgeIcons.put("niveau_7",2131231024);
        mapBadgeIcons.put("niveau_8",2131231025);
        mapBadgeIcons.put("niveau_9",2131231026);
        mapBadgeIcons.put("niveau_10",2131231016);
        mapBadgeIcons.put("niveau_11",2131231017);
        mapBadgeIcons.put("niveau_12",2131231018);

        // Read-only view: a put through it throws UnsupportedOperationException.
        final Map<String, Integer> mapLevelIcon = Collections.unmodifiableMap(mapBadgeIcons);

        // The header fill starts from the user document, and ProfileHeaderCallback decides which
        // level queries to run.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get()
                .addOnCompleteListener(new ProfileHeaderCallback(this, txtNomUser, txtLevelPoints, txtNextLevel, pbLevelProgress, c, mapLevelIcon, iNiveau, txtDescLevel, txtLevel));
    }

    /**
     * Writes defi under "nouveauxDefis" only when defiId is not a document id in the user's
     * "defis". The check reads "defis" but the write goes to "nouveauxDefis", so set() there
     * replaces any earlier copy with the same id.
     */
    public void unlockDefi(final Defi defi ,final String defiId){
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("defis").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return;
                List<DocumentSnapshot> defis = task.getResult().getDocuments();
                List<String> defisId = new ArrayList<>();
                for(DocumentSnapshot doc : defis){
                    defisId.add(doc.getId());
                }
                if(!defisId.contains(defiId)){
                    //Ajouter défi, marqué comme nouveau, à la bd
                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("nouveauxDefis").document(defiId)
                            .set(defi);
                }
            }
        });
    }

    /**
     * Awards points the first time activityId appears in the given subcollection: 10 for
     * "relaxationRealisees", 5 for "minuteApprentissageRealisees", 2 for
     * "histoiresAMediterRealisees", and none for any other name. The activity is then stored under
     * that id.
     */
    public void markActivityDone(final Object activity, final String activityId, final String collection){

        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection(collection).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return;
                List<DocumentSnapshot> activites = task.getResult().getDocuments();
                List<String> activitesId = new ArrayList<>();
                for(DocumentSnapshot doc : activites){
                    activitesId.add(doc.getId());
                }
                if(!activitesId.contains(activityId)){

                    // Switch case pour mettre le bon point dans les usersActivity
                    switch (collection){
                        case "relaxationRealisees":
                            // addPoints starts its own read and write, and nothing here waits for
                            // it.
                            addPoints(10);
                            break;
                        case "histoiresAMediterRealisees":
                            addPoints(2);
                            break;
                        case "minuteApprentissageRealisees":
                            addPoints(5);
                            break;
                    }



                }
                // This sits outside the check, so a repeated completion overwrites the stored
                // document without adding points again.
                FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection(collection).document(activityId).set(activity);

            }
        });


    }

    /**
     * Whether activityId is among getId() of the "favoris" documents decides between adding and
     * deleting; the icon then shows the new state.
     */
    public void toggleFavorite(final Object activity, final String activityId, final String collection, final ImageView iFavorite){
        //Vérifier si la vidéo est déjà mise comme favorite

        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("favoris").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return;
                List<DocumentSnapshot> favs = task.getResult().getDocuments();
                List<String> favsId = new ArrayList<>();
                for(DocumentSnapshot doc : favs){
                    favsId.add(doc.getId());
                }
                RequestCreator rcImage;

                if (!favsId.contains(activityId)) {
                    Map<String, Object> typeFavori = new HashMap<>();
                    // Stores the subcollection name passed in, so the favorite records where the
                    // activity came from.
                    typeFavori.put("typeActivite", collection);

                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("favoris").document(activityId)
                            .set(activity);

                    // Second write to the document set() just created, so the stored favorite
                    // holds activity's fields plus typeActivite.
                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("favoris").document(activityId)
                            .update(typeFavori);

                    rcImage = Picasso.get().load(R.drawable.favorite_selected);
                    rcImage.fit();

                    // Skips Picasso's memory cache both ways, so the drawable is decoded again on
                    // each call.
                    rcImage.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                } else {

                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("favoris").document(activityId)
                            .delete();

                    rcImage = Picasso.get().load(R.drawable.favorite_disabled);
                    rcImage.fit();

                    rcImage.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                }

                // Shared by both branches, so the icon shows the state after the toggle: selected
                // when the favorite was added, disabled when it was deleted.
                rcImage.centerInside();
                rcImage.into(iFavorite);
            }
        });
    }

    /**
     * Matches idFileAAfficherBackground against getId() of each document in the subcollection named by
     * activity.
     */
    public void loadBackgroundByDocumentId(final String idFileAAfficherBackground, final FrameLayout llFont, final Context c, String activity, final View rlTexte, final char notation){
        // IdentifierBackgroundCallback does the matching and the drawable choice once the
        // subcollection read completes.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection(activity).get().addOnCompleteListener(new IdentifierBackgroundCallback(this, idFileAAfficherBackground, notation, c, llFont, rlTexte));
    }

    /**
     * Same flow as loadBackgroundByDocumentId, but CategoryBackgroundCallback compares idTheme
     * with each document's "identifiant" field instead of its id.
     */
    public void loadBackgroundByIdentifier(final String idTheme, final FrameLayout llFont, final Context c, String activity, final View rlTexte, final char notation){


        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection(activity).get().addOnCompleteListener(new CategoryBackgroundCallback(this, idTheme, notation, c, llFont, rlTexte));
    }

    /**
     * Compares against each favorite's "identifiant" field, while toggleFavorite uses getId(), so both
     * must hold the same value for the icon to match.
     */
    public void updateFavoriteIcon(final String documentId, final ImageView iFavorite){
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("favoris").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return;
                QuerySnapshot documentSnapshots = task.getResult();
                List<String> favsId = new ArrayList<>();
                for (DocumentSnapshot doc : documentSnapshots.getDocuments()) {
                    // A favorite without "identifiant" adds null, which never matches a non-null
                    // documentId.
                    favsId.add(doc.getString("identifiant"));
                }


                RequestCreator rcImage;

                // This only shows the state; nothing is written.
                if (favsId.contains(documentId)) {

                    rcImage = Picasso.get().load(R.drawable.favorite_selected);
                    rcImage.fit();

                    rcImage.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                } else {

                    rcImage = Picasso.get().load(R.drawable.favorite_disabled);
                    rcImage.fit();

                    rcImage.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                }

                rcImage.centerInside();
                rcImage.into(iFavorite);
            }
        });
    }

}
