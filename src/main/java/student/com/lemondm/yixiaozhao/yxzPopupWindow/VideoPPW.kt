/*
 * Centered popup that plays videoUrl in a GSY player with its back and fullscreen buttons hidden.
 * onCreate binds the player and applies the URL through an option builder, and dismiss releases
 * the player.
 */
package student.com.lemondm.yixiaozhao.yxzPopupWindow

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import student.com.lemondm.yixiaozhao.R

class VideoPPW(context: Context, val videoUrl: String) :
    CenterPopupView(context) {

    private lateinit var player: StandardGSYVideoPlayer

    override fun getImplLayoutId(): Int {
        return R.layout.yxz_video_ppw
    }

    override fun onCreate() {
        super.onCreate()
        player = findViewById(R.id.mVideoPlayer)
        player.backButton.visibility = View.GONE
        player.fullscreenButton.visibility = View.GONE

        val builder = GSYVideoOptionBuilder()
        builder.setUrl(videoUrl)
        builder.build(player)
    }

    /**
     * player is lateinit, so calling dismiss before onCreate has run would throw.
     */
    override fun dismiss() {
        super.dismiss()
        player.currentPlayer.release()
    }


}
