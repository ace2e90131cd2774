/*
 * Shows a list of countries in a RecyclerView, each row with its flag and name. Rows are inflated
 * from item_languages, and each bind points the row at one Country. Tapping a row passes that
 * country's code to the callback supplied by the caller.
 */
package com.elbeno.elvizo.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elbeno.elvizo.R
import com.elbeno.elvizo.app.model.Country

/**
 * The list is read by position on every bind, so any change to it must be followed by an adapter
 * notification.
 */
class CountryAdapter(
    private val countries: List<Country>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val currentItem = countries[position]
        holder.bind(currentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_languages, parent, false)
        return CountryViewHolder(view)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val flagImageView: ImageView = itemView.findViewById(R.id.flagImageView)
        private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)

        fun bind(country: Country) {
            flagImageView.setImageResource(country.flagResourceId)
            nameTextView.text = country.name

            // The listener is set again on every bind, so a recycled holder reports the code of
            // its current country rather than an earlier one.
            itemView.setOnClickListener {
                onItemClick(country.code)
            }
        }
    }
}
