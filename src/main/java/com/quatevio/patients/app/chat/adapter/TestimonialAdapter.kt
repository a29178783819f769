/*
 * Shows a fixed list of testimonials in a RecyclerView, creating one data-bound item view per
 * holder and filling its name and description when a position is bound.
 */
package com.quatevio.patients.app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.app.chat.TestimonialData
import com.quatevio.patients.databinding.ItemTestimonialBinding

class TestimonialAdapter(private val testimonials: List<TestimonialData>) : RecyclerView.Adapter<TestimonialAdapter.TestimonialVH>() {

    override fun onBindViewHolder(holder: TestimonialVH, position: Int) {
        val binding = holder.binding
        // Passes the whole entry to the binding variable and also writes both text views directly
        // from the same list item.
        binding.setTestimonialData(testimonials[position])
        binding.name.text = testimonials[position].name
        binding.description.text = testimonials[position].description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialVH {
        val binding = ItemTestimonialBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val width = parent.measuredWidth
        val lp = binding.root.layoutParams as RecyclerView.LayoutParams
        // Each item is sized to 90% of the parent's measured width; for example, a 1000-pixel
        // parent gives 900-pixel items, with toInt truncating any fraction.
        lp.width = (width * 0.90).toInt()
        binding.root.layoutParams = lp
        return TestimonialVH(binding)
    }

    override fun getItemCount() = testimonials.size

    inner class TestimonialVH(val binding: ItemTestimonialBinding) : RecyclerView.ViewHolder(binding.root)
}
