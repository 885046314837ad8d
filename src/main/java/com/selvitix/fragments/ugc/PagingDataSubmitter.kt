/*
 * Holds one PagingData of reviews and hands it to the fragment's reviews adapter when submit is
 * called from a coroutine.
 */
package com.selvitix.fragments.ugc

import app.map.ReviewsAdapter
import androidx.paging.PagingData
import com.selvitix.models.Review

class PagingDataSubmitter(private val fragment : UserReviewsFragment, private val pagingData : PagingData<Review>){

    suspend fun submit(){
        val adapter : ReviewsAdapter by fragment.reviewsAdapter
        adapter.submitData(pagingData)
    }
}
