/*
 * Specialises FirebaseDataBaseRepository for String elements, passing the caller's reference
 * together with String.class as the element type.
 */
package com.quatevio.patients.app.rating.consultRatingBottomSheet;

import com.quatevio.patients.app.helpers.FirebaseDataBaseRepository;

public class RatingFeedBackTagsRepository extends FirebaseDataBaseRepository<String> {
    public RatingFeedBackTagsRepository(String reference) {
        super(reference, String.class);
    }
}
