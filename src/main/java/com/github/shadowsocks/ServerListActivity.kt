/*
 * Lists the server profiles from ServerListManager in a two-column grid and lets the user pick
 * one. The grid is filled only from serverListLiveData. Each emission replaces the adapter's data
 * and stops the spin that the refresh button starts after asking the manager to reload. The
 * adapter places an extra Profile at position 0, and rows whose countryCode is "default" are
 * labelled as auto-connect. Tapping a row sends an "action_select_server" broadcast scoped to this
 * package and closes the screen.
 */
package com.github.shadowsocks

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.common.Device
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.databinding.LayoutServerListBinding
import com.github.shadowsocks.server.ServerListManager
import com.security.turbo.proxy.zebra.R
import java.util.Locale

class ServerListActivity : BaseActivity() {

    private lateinit var binding: LayoutServerListBinding

    companion object {


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutServerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }

        // The spin repeats forever, and only the observer below clears it, so it keeps turning
        // until the list LiveData emits again.
        binding.refresh.setOnClickListener {
            ServerListManager.refreshServerList(applicationContext)
            binding.refresh.startAnimation(
                RotateAnimation(0f, 360f,  Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1000
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
            )
        }
        // The span count of 2 must match the 2 passed to GridSpaceItemDecoration, or its column
        // math will not line up with the grid.
        val layoutManager = GridLayoutManager(this@ServerListActivity, 2)
        binding.list.layoutManager = layoutManager
        adapter = GridAdapter(this@ServerListActivity)
        binding.list.adapter = adapter
        // item间距
        binding.list.addItemDecoration(
            GridSpaceItemDecoration(2, Device.dpToPx(this@ServerListActivity, 11), Device.dpToPx(this@ServerListActivity,11))
        )

        // Bound to this activity's lifecycle. A value that is already set is delivered on
        // registration, so a list loaded earlier appears at once.
        ServerListManager.serverListLiveData.observe(this) {
            adapter.updateData(it)
            binding.refresh.clearAnimation()
        }
    }

    /**
     * Assigned in onCreate before the observer is registered, and the observer relies on that
     * order.
     */
    private lateinit var adapter: GridAdapter

    /**
     * Splits mColumnSpacing between neighbouring cells so that each inner gap equals the full
     * spacing and the outer edges get none. With 2 spans and 22 px, column 0 gets left 0 and right
     * 22 − 22/2 = 11. Column 1 gets left 22/2 = 11 and right 22 − 2·22/2 = 0. Together they make
     * an 11 + 11 = 22 px gap.
     */
    class GridSpaceItemDecoration(private var mSpanCount: Int, private var mRowSpacing: Int, private var mColumnSpacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % mSpanCount
            outRect.left = column * mColumnSpacing / mSpanCount
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount
            // Only rows after the first get top spacing, so the grid starts flush with the top of
            // the list.
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private class GridAdapter(private val activity: AppCompatActivity) : RecyclerView.Adapter<GridAdapter.MyViewHolder>() {

        private val serverList = mutableListOf<Profile>()

        /**
         * Replaces the whole list and inserts a new Profile() at index 0, ahead of the server
         * entries, so an empty input still gives one item. The full notifyDataSetChanged is why
         * the lint warning is suppressed.
         */
        fun updateData(list : List<Profile>) {
            serverList.clear()
            serverList.addAll(list)
            serverList.add(0, Profile())
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.server_item_layout, parent, false)
            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val profile = serverList[position]
            // A Locale with an empty language and the profile's country code gives that country's
            // name in the device's default locale.
            holder.name.text = if (profile.countryCode == "default") activity.getString(R.string.auto_connect) else Locale("", profile.countryCode).displayCountry
            holder.region.text = profile.regionName
            val countryImageRes = VpnManager.getCountryImageResourceId(profile.countryCode)
            holder.img.setImageResource(countryImageRes)
            // Kept on the holder so that onClick acts on the profile the row currently shows, even
            // after the view is recycled.
            holder.bean = profile
            // The corner tag, turned 45° in the holder's init, appears only on the auto-connect
            // row.
            holder.tag.visibility = if (profile.countryCode == "default") View.VISIBLE else View.GONE
        }

        override fun getItemCount(): Int {
            return serverList.size
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            val name: TextView
            val region: TextView
            val img: ImageView
            val tag: View
            var bean: Profile? = null

            init {
                img = itemView.findViewById(R.id.icon)
                name = itemView.findViewById(R.id.title)
                region = itemView.findViewById(R.id.content)
                tag = itemView.findViewById(R.id.tag)
                tag.rotation = 45f
                itemView.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                bean?.let {
                    if (it.countryCode == "default") {
                        // The auto-connect entry is broadcast without a server extra; any other
                        // entry carries its Profile. Either way only this app receives it, and the
                        // activity then finishes.
                        activity.sendBroadcast(Intent("action_select_server").setPackage(activity.packageName))
                    } else {
                        activity.sendBroadcast(Intent("action_select_server").setPackage(activity.packageName).apply {
                            putExtra("extra_select_server", it)
                        })
                    }
                    activity.finish()
                }
            }
        }
    }


}
