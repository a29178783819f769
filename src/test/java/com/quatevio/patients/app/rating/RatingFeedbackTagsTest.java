package com.quatevio.patients.app.rating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.firebase.database.FirebaseDatabase;
import com.quatevio.patients.app.helpers.FirebaseDataBaseRepository;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.RatingFeedBackTagsRepository;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18: the rating sheet's feedback tags come from the realtime database, and follow its changes. */
@RunWith(RobolectricTestRunner.class)
public class RatingFeedbackTagsTest {

    @Test
    public void tagsLoadAndFollowTheDatabase() {
        FirebaseDatabase.getInstance().getReference("rating_tags/5").setValue(Arrays.asList("Clear advice", "Quick reply"));
        final List<List<String>> loads = new ArrayList<>();
        new RatingFeedBackTagsRepository("rating_tags/5").addListener(new FirebaseDataBaseRepository.FirebaseDatabaseRepositoryCallback<String>() {
            @Override
            public void onDataLoaded(List<String> models) {
                loads.add(models);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Clear advice", "Quick reply"), loads.get(0));

        FirebaseDatabase.getInstance().getReference("rating_tags/5").setValue(Arrays.asList("Polite"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Polite"), loads.get(loads.size() - 1));
    }
}
