/*
 * A RecyclerView adapter over a fixed list of games. Each row shows the game's name and its icon
 * loaded by Glide, and a tap opens the game's detail screen by its id.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tellerel.core.R
import com.tellerel.core.beans.Game
import com.tellerel.core.util.startGameDetailActivity

/**
 * The chosen games row: icon and name; a tap opens the game.
 */
class JingPingAdapter(val context: Context, val games: List<Game>) : RecyclerView.Adapter<JingPingAdapter.Holder>() {
    /**
     * Looks up the row's image and name views once, when the holder is created, so binding only
     * sets their content.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val name: TextView = view.findViewById(R.id.name)
    }

    /**
     * Inflates with attachToRoot false so that the RecyclerView itself attaches the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_jingping, parent, false))

    override fun getItemCount() = games.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val game = games[position]
        holder.name.text = game.name
        // A null icon is replaced by an empty string before loading.
        Glide.with(context).load(game.icon ?: "").into(holder.image)
        // The listener is set on every bind, replacing the one left from the row's previous game.
        holder.itemView.setOnClickListener { context.startGameDetailActivity(game.id) }
    }
}
