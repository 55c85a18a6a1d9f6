package com.albetix.phone.activity;
import android.media.SoundPool;
import android.view.View;
import android.widget.LinearLayout;

import com.albetix.phone.R;

// Lottery activity with 44 bet slots: resets the slot tags and backgrounds when a round closes
// and loads the game sounds into a sound pool.
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity  {
    /**
     * Bet slots 1 to 44 each have a view here and a border of the same number below; the two lists
     * must stay paired by number.
     */
    private  View loBet1,loBet2,loBet3,loBet4,loBet5,loBet6,loBet7,loBet8,loBet9,
            loBet10,loBet11,loBet12,loBet13,loBet14,loBet15,loBet16,loBet17,loBet18,loBet19,
            loBet20,loBet21,loBet22,loBet23,loBet24,loBet25,loBet26,loBet27,loBet28,loBet29,
            loBet30,loBet31,loBet32,loBet33,loBet34,loBet35,loBet36,loBet37,loBet38,loBet39,
            loBet40,loBet41,loBet42,loBet43,loBet44;
    private LinearLayout betBolder1,betBolder2,betBolder3,betBolder4,betBolder5,betBolder6,betBolder7,betBolder8
            ,betBolder9,betBolder10,betBolder11,betBolder12,betBolder13,betBolder14,betBolder15,betBolder16,
            betBolder17,betBolder18,betBolder19,betBolder20,betBolder21,betBolder22,betBolder23,betBolder24,betBolder25,
            betBolder26,betBolder27,betBolder28,betBolder29,betBolder30,betBolder31,betBolder32,betBolder33,betBolder34,
            betBolder35,betBolder36,betBolder37,betBolder38,betBolder39,betBolder40,betBolder41,betBolder42,betBolder43,betBolder44;


    @Override
    public void closeAndReadyToBegain() {
        // Resets every slot's tag to the Integer 0. All 44 fields must already be bound, or the
        // first null one throws and the later slots keep last round's state.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);
        loBet8.setTag(0);
        loBet9.setTag(0);
        loBet10.setTag(0);
        loBet11.setTag(0);
        loBet12.setTag(0);
        loBet13.setTag(0);
        loBet14.setTag(0);
        loBet15.setTag(0);
        loBet16.setTag(0);
        loBet17.setTag(0);
        loBet18.setTag(0);
        loBet19.setTag(0);
        loBet20.setTag(0);
        loBet21.setTag(0);
        loBet22.setTag(0);
        loBet23.setTag(0);
        loBet24.setTag(0);
        loBet25.setTag(0);
        loBet26.setTag(0);
        loBet27.setTag(0);
        loBet28.setTag(0);
        loBet29.setTag(0);
        loBet30.setTag(0);
        loBet31.setTag(0);
        loBet32.setTag(0);
        loBet33.setTag(0);
        loBet34.setTag(0);
        loBet35.setTag(0);
        loBet36.setTag(0);
        loBet37.setTag(0);
        loBet38.setTag(0);
        loBet39.setTag(0);
        loBet40.setTag(0);
        loBet41.setTag(0);
        loBet42.setTag(0);
        loBet43.setTag(0);
        loBet44.setTag(0);

        // Each border gets back its own fixed idle background. The pattern is set per slot, not a
        // plain alternation: 1, 2 and 5 to 7 use an1_06, 8 uses lp_21, and 18 and 19 both use
        // lp_09. A new slot needs its own line here.
        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.lp_07);
        betBolder4.setBackgroundResource(R.mipmap.lp_09);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        betBolder7.setBackgroundResource(R.mipmap.an1_06);
        betBolder8.setBackgroundResource(R.mipmap.lp_21);
        betBolder9.setBackgroundResource(R.mipmap.lp_07);
        betBolder10.setBackgroundResource(R.mipmap.lp_09);
        betBolder11.setBackgroundResource(R.mipmap.lp_07);
        betBolder12.setBackgroundResource(R.mipmap.lp_07);
        betBolder13.setBackgroundResource(R.mipmap.lp_07);
        betBolder14.setBackgroundResource(R.mipmap.lp_09);
        betBolder15.setBackgroundResource(R.mipmap.lp_07);
        betBolder16.setBackgroundResource(R.mipmap.lp_09);
        betBolder17.setBackgroundResource(R.mipmap.lp_07);
        betBolder18.setBackgroundResource(R.mipmap.lp_09);
        betBolder19.setBackgroundResource(R.mipmap.lp_09);
        betBolder20.setBackgroundResource(R.mipmap.lp_07);
        betBolder21.setBackgroundResource(R.mipmap.lp_09);
        betBolder22.setBackgroundResource(R.mipmap.lp_07);
        betBolder23.setBackgroundResource(R.mipmap.lp_09);
        betBolder24.setBackgroundResource(R.mipmap.lp_07);
        betBolder25.setBackgroundResource(R.mipmap.lp_09);
        betBolder26.setBackgroundResource(R.mipmap.lp_07);
        betBolder27.setBackgroundResource(R.mipmap.lp_09);
        betBolder28.setBackgroundResource(R.mipmap.lp_09);
        betBolder29.setBackgroundResource(R.mipmap.lp_07);
        betBolder30.setBackgroundResource(R.mipmap.lp_09);
        betBolder31.setBackgroundResource(R.mipmap.lp_07);
        betBolder32.setBackgroundResource(R.mipmap.lp_09);
        betBolder33.setBackgroundResource(R.mipmap.lp_07);
        betBolder34.setBackgroundResource(R.mipmap.lp_09);
        betBolder35.setBackgroundResource(R.mipmap.lp_07);
        betBolder36.setBackgroundResource(R.mipmap.lp_09);
        betBolder37.setBackgroundResource(R.mipmap.lp_09);
        betBolder38.setBackgroundResource(R.mipmap.lp_07);
        betBolder39.setBackgroundResource(R.mipmap.lp_09);
        betBolder40.setBackgroundResource(R.mipmap.lp_07);
        betBolder41.setBackgroundResource(R.mipmap.lp_09);
        betBolder42.setBackgroundResource(R.mipmap.lp_07);
        betBolder43.setBackgroundResource(R.mipmap.lp_09);
        betBolder44.setBackgroundResource(R.mipmap.lp_07);
        // Drops the chip views held for the round after the slots are reset, so the next round
        // starts with none.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery5;
    }

    @Override
    public void initMusic() {
        try {
            // Up to 4 sounds play at once. Stream type 3 is AudioManager.STREAM_MUSIC.
            mSoundPool = new SoundPool(4, 3, 5);
            // Keys 1 to 4 map to add chip, close chip, round start and round finish. If a load
            // throws, the keys after it stay unset and the exception goes no further.
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_zp_begain, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_zp_finish, 1));
        } catch (Exception e) {
        }
    }
}
