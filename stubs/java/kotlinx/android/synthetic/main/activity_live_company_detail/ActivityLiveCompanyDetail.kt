// Stand-in for the Kotlin Android Extensions plugin, whose synthetic view properties the served
// compilers no longer make: the views of layout activity_live_company_detail that the code uses, looked up by id.
package kotlinx.android.synthetic.main.activity_live_company_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import student.com.lemondm.yixiaozhao.R

/**
 * Every access repeats the findViewById lookup, whereas the plugin's synthetic properties find
 * each id once and then return the cached view.
 */
val Activity.mViewPager: ViewPager get() = findViewById(R.id.mViewPager)
val Activity.mTablayout: TabLayout get() = findViewById(R.id.mTablayout)
val Activity.company_detail_collection: TextView get() = findViewById(R.id.company_detail_collection)
val Activity.company_detail_back: View get() = findViewById(R.id.company_detail_back)
val Activity.company_detail_share: View get() = findViewById(R.id.company_detail_share)
val Activity.company_detail_item1_company_logo: ImageView get() = findViewById(R.id.company_detail_item1_company_logo)
val Activity.company_detail_item1_company_name: TextView get() = findViewById(R.id.company_detail_item1_company_name)
val Activity.company_detail_item1_easy_info: TextView get() = findViewById(R.id.company_detail_item1_easy_info)
val Activity.company_detail_item1_play: View get() = findViewById(R.id.company_detail_item1_play)
val Activity.company_detail_item1_big_rl: View get() = findViewById(R.id.company_detail_item1_big_rl)
val Activity.company_detail_item1_img_list: RecyclerView get() = findViewById(R.id.company_detail_item1_img_list)
val Activity.company_detail_item1_big_img: ImageView get() = findViewById(R.id.company_detail_item1_big_img)
val Activity.company_info_ll: View get() = findViewById(R.id.company_info_ll)
