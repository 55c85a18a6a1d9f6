package com.albetix.phone.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Betting screen with 44 tappable areas, betBolder1 to betBolder44. Areas are named by keys of the
 * form "点数_N" or "颜色_X". The numbers 1 to 36 sit at betBolder(N + 8), so "点数_17" maps to
 * betBolder25 and "点数_36" to betBolder44. "点数_0" is betBolder8, "点数_大" and "点数_小" are 1 and 2, the
 * two "颜色_" keys are 3 and 4, and the three ranges are 5 to 7.
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {
	 private View loBet1 , loBet2 , loBet3 , loBet4 , loBet5 , loBet6 , loBet7 , loBet8 , loBet9 , loBet10 , loBet11 , loBet12 ;
	 private View loBet13 , loBet14 , loBet15 , loBet16 , loBet17 , loBet18 , loBet19 , loBet20 , loBet21 , loBet22 , loBet23 , loBet24 ;
	 private View loBet25 , loBet26 , loBet27 , loBet28 , loBet29 , loBet30 , loBet31 , loBet32 , loBet33 , loBet34 , loBet35 , loBet36 ;
	 private View loBet37 , loBet38 , loBet39 , loBet40 ;

	private TextView betTitle1  , betTitle2  , betTitle3  , betTitle4  , betTitle5  , betTitle6  , betTitle7  , betTitle8  , betTitle9  , betTitle10  ;
	private TextView betTitle11  , betTitle12  , betTitle13  , betTitle14  , betTitle15  , betTitle16  , betTitle17  , betTitle18  , betTitle19  , betTitle20  ;
	private TextView betTitle21  , betTitle22  , betTitle23  , betTitle24  , betTitle25  , betTitle26  , betTitle27  , betTitle28  , betTitle29  , betTitle30  ;
	private TextView betTitle31  , betTitle32  , betTitle33  , betTitle34  , betTitle35  , betTitle36  , betTitle37 , betTitle38 , betTitle39 , betTitle40;
	private TextView betTitle41  , betTitle42  , betTitle43 , betTitle44 ;

	private TextView betRate1 , betRate2 , betRate3 , betRate4 , betRate5 , betRate6 , betRate7 , betRate8 , betRate9 , betRate10 ;
	private TextView betRate11 , betRate12 , betRate13 , betRate14 , betRate15 , betRate16 , betRate17 , betRate18 , betRate19 , betRate20 ;
	private TextView betRate21 , betRate22 , betRate23 , betRate24 , betRate25 , betRate26 , betRate27 , betRate28 , betRate29 , betRate30 ;
	private TextView betRate31 , betRate32 , betRate33 , betRate34 , betRate35 , betRate36 , betRate37 , betRate38 , betRate39 , betRate40 ;
	private TextView betRate41 , betRate42 , betRate43 , betRate44;

	private LinearLayout betBolder1 , betBolder2 , betBolder3 , betBolder4 , betBolder5 , betBolder6 , betBolder7 , betBolder8 , betBolder9 , betBolder10 ;
	private LinearLayout betBolder11 , betBolder12 , betBolder13 , betBolder14 , betBolder15 , betBolder16 , betBolder17 , betBolder18 , betBolder19 , betBolder20 ;
	private LinearLayout betBolder21 , betBolder22 , betBolder23 , betBolder24 , betBolder25 , betBolder26 , betBolder27 , betBolder28 , betBolder29 , betBolder30 ;
	private LinearLayout betBolder31 , betBolder32 , betBolder33 , betBolder34 , betBolder35 , betBolder36 , betBolder37 , betBolder38 , betBolder39 , betBolder40 ;
	private LinearLayout betBolder41 , betBolder42 , betBolder43 , betBolder44 ;

	  /**
	   * Runs the base setup first and then builds the message callback, binds all bet areas and
	   * starts the first load. Fields used here but not assigned in this class, such as tvReBet,
	   * bets and bgViews, come from the base setup.
	   */
	  @Override
	  public void main() {
		  // This must stay first, because the listeners below use base-class fields as soon as
		  // they are registered.
		  super.main();
		  mCallback = new Handler.Callback() {
			  // Every message is reported as handled by returning true. A "what" value that is not
			  // listed is silently dropped.
			  @Override
			  public boolean handleMessage(Message message) {
				  switch (message.what) {
					  // last results arrived: refresh the list and highlight the winning areas
					  case 9: {
						  // The obj for message 9 must be a non-null JSONArray of area keys,
						  // because size() is called on it below without a check.
						  JSONArray histroy = (JSONArray) message.obj;
						  if(lastOpenResultListAdapter!=null){
							  List list = lastOpenResultList;
							  // An empty or null result list leaves the adapter showing its
							  // previous contents rather than clearing it.
							  if(list != null && list.size() > 0) {
								  lastOpenResultListAdapter.setList(lastOpenResultList);
							  }
						  }
						  onLoadHistroy();
						  // Each key that matches adds one ViewBgBean. Keys that match nothing are
						  // skipped, and a key repeated in the array adds the same area twice.
						  for (int index = 0; index < histroy.size(); index++) {
							  String history = histroy.getString(index);
							  // The key-to-area mapping here must stay the same as the one in the
							  // rebet listener, or replayed chips and highlighted wins will land
							  // on different areas.
							  if (history.equals("点数_0")) {
								  bgViews.add(new ViewBgBean(betBolder8));
							  } else if (history.equals("颜色_红色")) {
								  bgViews.add(new ViewBgBean(betBolder3));
							  } else if (history.equals("点数_1-12")) {
								  bgViews.add(new ViewBgBean(betBolder5));
							  } else if (history.equals("颜色_黑色")) {
								  bgViews.add(new ViewBgBean(betBolder4));
							  } else if (history.equals("点数_13-24")) {
								  bgViews.add(new ViewBgBean(betBolder6));
							  } else if (history.equals("点数_大")) {
								  bgViews.add(new ViewBgBean(betBolder1));
							  } else if (history.equals("点数_25-36")) {
								  bgViews.add(new ViewBgBean(betBolder7));
							  } else if (history.equals("点数_小")) {
								  bgViews.add(new ViewBgBean(betBolder2));
							  } else if (history.equals("点数_1")) {
								  bgViews.add(new ViewBgBean(betBolder9));
							  } else if (history.equals("点数_2")) {
								  bgViews.add(new ViewBgBean(betBolder10));
							  } else if (history.equals("点数_3")) {
								  bgViews.add(new ViewBgBean(betBolder11));
							  } else if (history.equals("点数_4")) {
								  bgViews.add(new ViewBgBean(betBolder12));
							  } else if (history.equals("点数_5")) {
								  bgViews.add(new ViewBgBean(betBolder13));
							  } else if (history.equals("点数_6")) {
								  bgViews.add(new ViewBgBean(betBolder14));
							  } else if (history.equals("点数_7")) {
								  bgViews.add(new ViewBgBean(betBolder15));
							  } else if (history.equals("点数_8")) {
								  bgViews.add(new ViewBgBean(betBolder16));
							  } else if (history.equals("点数_9")) {
								  bgViews.add(new ViewBgBean(betBolder17));
							  } else if (history.equals("点数_10")) {
								  bgViews.add(new ViewBgBean(betBolder18));
							  } else if (history.equals("点数_11")) {
								  bgViews.add(new ViewBgBean(betBolder19));
							  } else if (history.equals("点数_12")) {
								  bgViews.add(new ViewBgBean(betBolder20));
							  } else if (history.equals("点数_13")) {
								  bgViews.add(new ViewBgBean(betBolder21));
							  } else if (history.equals("点数_14")) {
								  bgViews.add(new ViewBgBean(betBolder22));
							  } else if (history.equals("点数_15")) {
								  bgViews.add(new ViewBgBean(betBolder23));
							  } else if (history.equals("点数_16")) {
								  bgViews.add(new ViewBgBean(betBolder24));
							  } else if (history.equals("点数_17")) {
								  bgViews.add(new ViewBgBean(betBolder25));
							  } else if (history.equals("点数_18")) {
								  bgViews.add(new ViewBgBean(betBolder26));
							  } else if (history.equals("点数_19")) {
								  bgViews.add(new ViewBgBean(betBolder27));
							  } else if (history.equals("点数_20")) {
								  bgViews.add(new ViewBgBean(betBolder28));
							  } else if (history.equals("点数_21")) {
								  bgViews.add(new ViewBgBean(betBolder29));
							  } else if (history.equals("点数_22")) {
								  bgViews.add(new ViewBgBean(betBolder30));
							  } else if (history.equals("点数_23")) {
								  bgViews.add(new ViewBgBean(betBolder31));
							  } else if (history.equals("点数_24")) {
								  bgViews.add(new ViewBgBean(betBolder32));
							  } else if (history.equals("点数_25")) {
								  bgViews.add(new ViewBgBean(betBolder33));
							  } else if (history.equals("点数_26")) {
								  bgViews.add(new ViewBgBean(betBolder34));
							  } else if (history.equals("点数_27")) {
								  bgViews.add(new ViewBgBean(betBolder35));
							  } else if (history.equals("点数_28")) {
								  bgViews.add(new ViewBgBean(betBolder36));
							  } else if (history.equals("点数_29")) {
								  bgViews.add(new ViewBgBean(betBolder37));
							  } else if( history.equals("点数_30")) {
								  bgViews.add(new ViewBgBean(betBolder38));
							  } else if( history.equals("点数_31")) {
								  bgViews.add(new ViewBgBean(betBolder39));
							  } else if( history.equals("点数_32")) {
								  bgViews.add(new ViewBgBean(betBolder40));
							  } else if( history.equals("点数_33")) {
								  bgViews.add(new ViewBgBean(betBolder41));
							  } else  if( history.equals("点数_34")) {
								  bgViews.add(new ViewBgBean(betBolder42));
							  } else if( history.equals("点数_35")) {
								  bgViews.add(new ViewBgBean(betBolder43));
							  } else if( history.equals("点数_36")) {
								  bgViews.add(new ViewBgBean(betBolder44));
							  }

						  }
						  // This runs only after every key has been turned into a highlight, so
						  // the effect covers the whole set of winning areas at once.
						  startWinBackground();
						  break;
					  }
					  case 11: {
						  onChipPutTheFailed((String) message.obj);
						  break;
					  }
					  case 5: {
						  onWinnerChips();
						  break;
					  }
					  case 4: {
						  // The obj for message 4 must be an ArrayList. Message 5, which runs
						  // onWinnerChips, is queued to follow it.
						  onWinnerChipsToWinArea((ArrayList) message.obj);
						  // The follow-up is only queued if the handler still exists. Without a
						  // handler, message 5 never fires after message 4.
						  if (mHandler != null) {
							  // The delay is 1000 * 1 ms, which is one second after the chips move
							  // to the winning areas.
							  mHandler.sendEmptyMessageDelayed(5, 1000 * 1);
						  }
						  break;
					  }
					  case 3: {
						  closeAndReadyToBegain();
						  break;
					  }
				  }
				  return true;
			  }
		  };
		  // The handler is created after mCallback is assigned, so every message it delivers goes
		  // through the switch above.
		  mHandler = new WeakRefHandler(mCallback);

		  loResultTipZP = findViewById(R.id.loResultTipZP);
		  mLastResultView = (RecyclerView) findViewById(R.id.lastRecyclerView);
		  // The list is horizontal and not reversed, so the first entry appears at the left.
		  mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		  LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
		  mLastResultView.setAdapter(adapter);

		  // This listener reads the betBolder fields when it is clicked, not when it is
		  // registered. That is why it can be set up before those fields are bound further down.
		  tvReBet.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  // Rebetting only works while gameStatus is 0. In any other state the click does
				  // nothing.
				  if (gameStatus != 0) {
					  return;
				  }
				  // The flag is set before any chip is replayed, so each onBetClick call below
				  // sees it.
				  betAgain = true;
				  // The loop walks a copy because bets is cleared on the next line. Iterating bets
				  // itself would find it empty.
				  List<GameChipBean> betClones = (List<GameChipBean>) bets.clone();
				  bets.clear();
				  for (GameChipBean chip : betClones) {
					  // An area key that matches none of the branches falls back to betBolder1,
					  // the same area as "点数_大".
					  LinearLayout mTouch = betBolder1;
						  if (chip.getArea().equals("点数_1")) {
							  mTouch = betBolder9;
						  } else if (chip.getArea().equals("点数_2")) {
							  mTouch = betBolder10;
						  } else if (chip.getArea().equals("点数_3")) {
							  mTouch = betBolder11;
						  } else if (chip.getArea().equals("点数_4")) {
							  mTouch = betBolder12;
						  } else if (chip.getArea().equals("点数_5")) {
							  mTouch = betBolder13;
						  } else if (chip.getArea().equals("点数_6")) {
							  mTouch = betBolder14;
						  } else if (chip.getArea().equals("点数_7")) {
							  mTouch = betBolder15;
						  } else if (chip.getArea().equals("点数_8")) {
							  mTouch = betBolder16;
						  } else if (chip.getArea().equals("点数_9")) {
							  mTouch = betBolder17;
						  } else if (chip.getArea().equals("点数_10")) {
							  mTouch = betBolder18;
						  } else if (chip.getArea().equals("点数_11")) {
							  mTouch = betBolder19;
						  } else if (chip.getArea().equals("点数_12")) {
							  mTouch = betBolder20;
						  } else if (chip.getArea().equals("点数_13")) {
							  mTouch = betBolder21;
						  } else if (chip.getArea().equals("点数_14")) {
							  mTouch = betBolder22;
						  } else if (chip.getArea().equals("点数_15")) {
							  mTouch = betBolder23;
						  } else if (chip.getArea().equals("点数_16")) {
							  mTouch = betBolder24;
						  } else if (chip.getArea().equals("点数_17")) {
							  mTouch = betBolder25;
						  } else if (chip.getArea().equals("点数_18")) {
							  mTouch = betBolder26;
						  } else if (chip.getArea().equals("点数_19")) {
							  mTouch = betBolder27;
						  } else if (chip.getArea().equals("点数_20")) {
							  mTouch = betBolder28;
						  } else if (chip.getArea().equals("点数_21")) {
							  mTouch = betBolder29;
						  } else if (chip.getArea().equals("点数_22")) {
							  mTouch = betBolder30;
						  } else if (chip.getArea().equals("点数_23")) {
							  mTouch = betBolder31;
						  } else if (chip.getArea().equals("点数_24")) {
							  mTouch = betBolder32;
						  } else if (chip.getArea().equals("点数_25")) {
							  mTouch = betBolder33;
						  } else if (chip.getArea().equals("点数_26")) {
							  mTouch = betBolder34;
						  } else if (chip.getArea().equals("点数_27")) {
							  mTouch = betBolder35;
						  } else if (chip.getArea().equals("点数_28")) {
							  mTouch = betBolder36;
						  } else if (chip.getArea().equals("点数_29")) {
							  mTouch = betBolder37;
						  } else if (chip.getArea().equals("点数_30")) {
							  mTouch = betBolder38;
						  } else if (chip.getArea().equals("点数_31")) {
							  mTouch = betBolder39;
						  } else if (chip.getArea().equals("点数_32")) {
							  mTouch = betBolder40;
						  } else if (chip.getArea().equals("点数_33")) {
							  mTouch = betBolder41;
						  } else if (chip.getArea().equals("点数_34")) {
							  mTouch = betBolder42;
						  } else if (chip.getArea().equals("点数_35")) {
							  mTouch = betBolder43;
						  }else if (chip.getArea().equals("点数_36")) {
							  mTouch = betBolder44;
						  }else if (chip.getArea().equals("点数_大")) {
							  mTouch = betBolder1;
						  }else if (chip.getArea().equals("点数_小")) {
							  mTouch = betBolder2;
						  }else if (chip.getArea().equals("点数_0")) {
							  mTouch = betBolder8;
						  }else if (chip.getArea().equals("点数_1-12")) {
							  mTouch = betBolder5;
						  }else if (chip.getArea().equals("点数_13-24")) {
							  mTouch = betBolder6;
						  }else if (chip.getArea().equals("点数_25-36")) {
							  mTouch = betBolder7;
						  }else if (chip.getArea().equals("颜色_红色")) {
							  mTouch = betBolder3;
						  }else if (chip.getArea().equals("颜色_黑色")) {
							  mTouch = betBolder4;
						  }
					  // Each chip is replayed one at a time with its own amount. Two chips on one
					  // area lead to two separate onBetClick calls.
					  onBetClick(mTouch, chip.getAmount());
				  }
			  }
		  });
		  // These lookups cover all 44 areas. Their order does not matter, as long as all of them
		  // finish before the click listeners below are attached.
		  loBet1 = (View) findViewById(R.id.loBet1);
		  loBet2 = (View) findViewById(R.id.loBet2);
		  loBet3 = (View) findViewById(R.id.loBet3);
		  loBet4 = (View) findViewById(R.id.loBet4);
		  loBet5 = (View) findViewById(R.id.loBet5);
		  loBet6 = (View) findViewById(R.id.loBet6);
		  loBet7 = (View) findViewById(R.id.loBet7);
		  loBet8 = (View) findViewById(R.id.loBet8);
		  loBet9 = (View) findViewById(R.id.loBet9);
		  loBet10 = (View) findViewById(R.id.loBet10);
		  loBet11 = (View) findViewById(R.id.loBet11);
		  loBet12 = (View) findViewById(R.id.loBet12);
		  loBet13 = (View) findViewById(R.id.loBet13);
		  loBet14 = (View) findViewById(R.id.loBet14);
		  loBet15 = (View) findViewById(R.id.loBet15);
		  loBet16 = (View) findViewById(R.id.loBet16);
		  loBet17 = (View) findViewById(R.id.loBet17);
		  loBet18 = (View) findViewById(R.id.loBet18);
		  loBet19 = (View) findViewById(R.id.loBet19);
		  loBet20 = (View) findViewById(R.id.loBet20);
		  loBet21 = (View) findViewById(R.id.loBet21);
		  loBet22 = (View) findViewById(R.id.loBet22);
		  loBet23 = (View) findViewById(R.id.loBet23);
		  loBet24 = (View) findViewById(R.id.loBet24);
		  loBet25 = (View) findViewById(R.id.loBet25);
		  loBet26 = (View) findViewById(R.id.loBet26);
		  loBet27 = (View) findViewById(R.id.loBet27);
		  loBet28 = (View) findViewById(R.id.loBet28);
		  loBet29 = (View) findViewById(R.id.loBet29);
		  loBet30 = (View) findViewById(R.id.loBet30);
		  loBet31 = (View) findViewById(R.id.loBet31);
		  loBet32 = (View) findViewById(R.id.loBet32);
		  loBet33 = (View) findViewById(R.id.loBet33);
		  loBet34 = (View) findViewById(R.id.loBet34);
		  loBet35 = (View) findViewById(R.id.loBet35);
		  loBet36 = (View) findViewById(R.id.loBet36);
		  loBet37 = (View) findViewById(R.id.loBet37);
		  loBet38 = (View) findViewById(R.id.loBet38);
		  loBet39 = (View) findViewById(R.id.loBet39);
		  loBet40 = (View) findViewById(R.id.loBet40);
		  loBet41 = (View) findViewById(R.id.loBet41);
		  loBet42 = (View) findViewById(R.id.loBet42);
		  loBet43 = (View) findViewById(R.id.loBet43);
		  loBet44 = (View) findViewById(R.id.loBet44);
		  betTitle1 = (TextView) findViewById(R.id.betTitle1);
		  betTitle2 = (TextView) findViewById(R.id.betTitle2);
		  betTitle3 = (TextView) findViewById(R.id.betTitle3);
		  betTitle4 = (TextView) findViewById(R.id.betTitle4);
		  betTitle5 = (TextView) findViewById(R.id.betTitle5);
		  betTitle6 = (TextView) findViewById(R.id.betTitle6);
		  betTitle7 = (TextView) findViewById(R.id.betTitle7);
		  betTitle8 = (TextView) findViewById(R.id.betTitle8);
		  betTitle9 = (TextView) findViewById(R.id.betTitle9);
		  betTitle10 = (TextView) findViewById(R.id.betTitle10);
		  betTitle11 = (TextView) findViewById(R.id.betTitle11);
		  betTitle12 = (TextView) findViewById(R.id.betTitle12);
		  betTitle13 = (TextView) findViewById(R.id.betTitle13);
		  betTitle14 = (TextView) findViewById(R.id.betTitle14);
		  betTitle15 = (TextView) findViewById(R.id.betTitle15);
		  betTitle16 = (TextView) findViewById(R.id.betTitle16);
		  betTitle17 = (TextView) findViewById(R.id.betTitle17);
		  betTitle18 = (TextView) findViewById(R.id.betTitle18);
		  betTitle19 = (TextView) findViewById(R.id.betTitle19);
		  betTitle20 = (TextView) findViewById(R.id.betTitle20);
		  betTitle21 = (TextView) findViewById(R.id.betTitle21);
		  betTitle22 = (TextView) findViewById(R.id.betTitle22);
		  betTitle23 = (TextView) findViewById(R.id.betTitle23);
		  betTitle24 = (TextView) findViewById(R.id.betTitle24);
		  betTitle25 = (TextView) findViewById(R.id.betTitle25);
		  betTitle26 = (TextView) findViewById(R.id.betTitle26);
		  betTitle27 = (TextView) findViewById(R.id.betTitle27);
		  betTitle28 = (TextView) findViewById(R.id.betTitle28);
		  betTitle29 = (TextView) findViewById(R.id.betTitle29);
		  betTitle30 = (TextView) findViewById(R.id.betTitle30);
		  betTitle31 = (TextView) findViewById(R.id.betTitle31);
		  betTitle32 = (TextView) findViewById(R.id.betTitle32);
		  betTitle33 = (TextView) findViewById(R.id.betTitle33);
		  betTitle34 = (TextView) findViewById(R.id.betTitle34);
		  betTitle35 = (TextView) findViewById(R.id.betTitle35);
		  betTitle36 = (TextView) findViewById(R.id.betTitle36);
		  betTitle37 = (TextView) findViewById(R.id.betTitle37);
		  betTitle38 = (TextView) findViewById(R.id.betTitle38);
		  betTitle39 = (TextView) findViewById(R.id.betTitle39);
		  betTitle40 = (TextView) findViewById(R.id.betTitle40);
		  betTitle41 = (TextView) findViewById(R.id.betTitle41);
		  betTitle42 = (TextView) findViewById(R.id.betTitle42);
		  betTitle43 = (TextView) findViewById(R.id.betTitle43);
		  betTitle44 = (TextView) findViewById(R.id.betTitle44);

		  // The rate labels follow the same numbering as the areas and titles, so betRate25
		  // belongs to betBolder25.
		  betRate1 = (TextView) findViewById(R.id.betRate1);
		  betRate2 = (TextView) findViewById(R.id.betRate2);
		  betRate3 = (TextView) findViewById(R.id.betRate3);
		  betRate4 = (TextView) findViewById(R.id.betRate4);
		  betRate5 = (TextView) findViewById(R.id.betRate5);
		  betRate6 = (TextView) findViewById(R.id.betRate6);
		  betRate7 = (TextView) findViewById(R.id.betRate7);
		  betRate8 = (TextView) findViewById(R.id.betRate8);
		  betRate9 = (TextView) findViewById(R.id.betRate9);
		  betRate10 = (TextView) findViewById(R.id.betRate10);
		  betRate11 = (TextView) findViewById(R.id.betRate11);
		  betRate12 = (TextView) findViewById(R.id.betRate12);
		  betRate13 = (TextView) findViewById(R.id.betRate13);
		  betRate14 = (TextView) findViewById(R.id.betRate14);
		  betRate15 = (TextView) findViewById(R.id.betRate15);
		  betRate16 = (TextView) findViewById(R.id.betRate16);
		  betRate17 = (TextView) findViewById(R.id.betRate17);
		  betRate18 = (TextView) findViewById(R.id.betRate18);
		  betRate19 = (TextView) findViewById(R.id.betRate19);
		  betRate20 = (TextView) findViewById(R.id.betRate20);
		  betRate21 = (TextView) findViewById(R.id.betRate21);
		  betRate22 = (TextView) findViewById(R.id.betRate22);
		  betRate23 = (TextView) findViewById(R.id.betRate23);
		  betRate24 = (TextView) findViewById(R.id.betRate24);
		  betRate25 = (TextView) findViewById(R.id.betRate25);
		  betRate26 = (TextView) findViewById(R.id.betRate26);
		  betRate27 = (TextView) findViewById(R.id.betRate27);
		  betRate28 = (TextView) findViewById(R.id.betRate28);
		  betRate29 = (TextView) findViewById(R.id.betRate29);
		  betRate30 = (TextView) findViewById(R.id.betRate30);
		  betRate31 = (TextView) findViewById(R.id.betRate31);
		  betRate32 = (TextView) findViewById(R.id.betRate32);
		  betRate33 = (TextView) findViewById(R.id.betRate33);
		  betRate34 = (TextView) findViewById(R.id.betRate34);
		  betRate35 = (TextView) findViewById(R.id.betRate35);
		  betRate36 = (TextView) findViewById(R.id.betRate36);
		  betRate37 = (TextView) findViewById(R.id.betRate37);
		  betRate38 = (TextView) findViewById(R.id.betRate38);
		  betRate39 = (TextView) findViewById(R.id.betRate39);
		  betRate40 = (TextView) findViewById(R.id.betRate40);
		  betRate41 = (TextView) findViewById(R.id.betRate41);
		  betRate42 = (TextView) findViewById(R.id.betRate42);
		  betRate43= (TextView) findViewById(R.id.betRate43);
		  betRate44= (TextView) findViewById(R.id.betRate44);

		  // These must be bound before the setOnClickListener calls that follow. A null here would
		  // throw as soon as the listener is set.
		  betBolder1 = (LinearLayout) findViewById(R.id.betBolder1);
		  betBolder2 = (LinearLayout) findViewById(R.id.betBolder2);
		  betBolder3 = (LinearLayout) findViewById(R.id.betBolder3);
		  betBolder4 = (LinearLayout) findViewById(R.id.betBolder4);
		  betBolder5 = (LinearLayout) findViewById(R.id.betBolder5);
		  betBolder6 = (LinearLayout) findViewById(R.id.betBolder6);
		  betBolder7 = (LinearLayout) findViewById(R.id.betBolder7);
		  betBolder8 = (LinearLayout) findViewById(R.id.betBolder8);
		  betBolder9 = (LinearLayout) findViewById(R.id.betBolder9);
		  betBolder10 = (LinearLayout) findViewById(R.id.betBolder10);
		  betBolder11 = (LinearLayout) findViewById(R.id.betBolder11);
		  betBolder12 = (LinearLayout) findViewById(R.id.betBolder12);
		  betBolder13 = (LinearLayout) findViewById(R.id.betBolder13);
		  betBolder14 = (LinearLayout) findViewById(R.id.betBolder14);
		  betBolder15 = (LinearLayout) findViewById(R.id.betBolder15);
		  betBolder16 = (LinearLayout) findViewById(R.id.betBolder16);
		  betBolder17 = (LinearLayout) findViewById(R.id.betBolder17);
		  betBolder18 = (LinearLayout) findViewById(R.id.betBolder18);
		  betBolder19 = (LinearLayout) findViewById(R.id.betBolder19);
		  betBolder20 = (LinearLayout) findViewById(R.id.betBolder20);
		  betBolder21 = (LinearLayout) findViewById(R.id.betBolder21);
		  betBolder22 = (LinearLayout) findViewById(R.id.betBolder22);
		  betBolder23 = (LinearLayout) findViewById(R.id.betBolder23);
		  betBolder24 = (LinearLayout) findViewById(R.id.betBolder24);
		  betBolder25 = (LinearLayout) findViewById(R.id.betBolder25);
		  betBolder26 = (LinearLayout) findViewById(R.id.betBolder26);
		  betBolder27 = (LinearLayout) findViewById(R.id.betBolder27);
		  betBolder28 = (LinearLayout) findViewById(R.id.betBolder28);
		  betBolder29 = (LinearLayout) findViewById(R.id.betBolder29);
		  betBolder30 = (LinearLayout) findViewById(R.id.betBolder30);
		  betBolder31 = (LinearLayout) findViewById(R.id.betBolder31);
		  betBolder32 = (LinearLayout) findViewById(R.id.betBolder32);
		  betBolder33 = (LinearLayout) findViewById(R.id.betBolder33);
		  betBolder34 = (LinearLayout) findViewById(R.id.betBolder34);
		  betBolder35 = (LinearLayout) findViewById(R.id.betBolder35);
		  betBolder36 = (LinearLayout) findViewById(R.id.betBolder36);
		  betBolder37 = (LinearLayout) findViewById(R.id.betBolder37);
		  betBolder38 = (LinearLayout) findViewById(R.id.betBolder38);
		  betBolder39 = (LinearLayout) findViewById(R.id.betBolder39);
		  betBolder40 = (LinearLayout) findViewById(R.id.betBolder40);
		  betBolder41= (LinearLayout) findViewById(R.id.betBolder41);
		  betBolder42= (LinearLayout) findViewById(R.id.betBolder42);
		  betBolder43= (LinearLayout) findViewById(R.id.betBolder43);
		  betBolder44= (LinearLayout) findViewById(R.id.betBolder44);

		  // All 44 areas share this activity as their click listener. The activity's onClick has
		  // to tell them apart by the view it receives.
		  betBolder1.setOnClickListener(this);
		  betBolder2.setOnClickListener(this);
		  betBolder3.setOnClickListener(this);
		  betBolder4.setOnClickListener(this);
		  betBolder5.setOnClickListener(this);
		  betBolder6.setOnClickListener(this);
		  betBolder7.setOnClickListener(this);
		  betBolder8.setOnClickListener(this);
		  betBolder9.setOnClickListener(this);
		  betBolder10.setOnClickListener(this);
		  betBolder11.setOnClickListener(this);
		  betBolder12.setOnClickListener(this);
		  betBolder13.setOnClickListener(this);
		  betBolder14.setOnClickListener(this);
		  betBolder15.setOnClickListener(this);
		  betBolder16.setOnClickListener(this);
		  betBolder17.setOnClickListener(this);
		  betBolder18.setOnClickListener(this);
		  betBolder19.setOnClickListener(this);
		  betBolder20.setOnClickListener(this);
		  betBolder21.setOnClickListener(this);
		  betBolder22.setOnClickListener(this);
		  betBolder23.setOnClickListener(this);
		  betBolder24.setOnClickListener(this);
		  betBolder25.setOnClickListener(this);
		  betBolder26.setOnClickListener(this);
		  betBolder27.setOnClickListener(this);
		  betBolder28.setOnClickListener(this);
		  betBolder29.setOnClickListener(this);
		  betBolder30.setOnClickListener(this);
		  betBolder31.setOnClickListener(this);
		  betBolder32.setOnClickListener(this);
		  betBolder33.setOnClickListener(this);
		  betBolder34.setOnClickListener(this);
		  betBolder35.setOnClickListener(this);
		  betBolder36.setOnClickListener(this);
		  betBolder37.setOnClickListener(this);
		  betBolder38.setOnClickListener(this);
		  betBolder39.setOnClickListener(this);
		  betBolder40.setOnClickListener(this);
		  betBolder41.setOnClickListener(this);
		  betBolder42.setOnClickListener(this);
		  betBolder43.setOnClickListener(this);
		  betBolder44.setOnClickListener(this);

		  vDrawPlayingZP = (ImageView)findViewById(R.id.vDrawPlayingZP);
		  vDrawPlayingBall = (FrameLayout)findViewById(R.id.vDrawPlayingBall);

		  // Tapping the history area opens the bet history. This tap is not affected by
		  // gameStatus.
		  findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  HistoryBet();
			  }
		  });


		  if(mLastResultView != null){
			  // keeps the parent from taking over the horizontal scroll of the results list
			  mLastResultView.setOnTouchListener((v, event) -> {
				  // Returning false afterwards lets the RecyclerView still receive and handle the
				  // touch itself.
				  v.getParent().requestDisallowInterceptTouchEvent(true);
				  return false;
			  });
		  }

		  // The counter is reset before the first load, so loadData starts from 0 instead of any
		  // value left by the base setup.
		  mSealingTim = 0;
		  loadData(true);
	  }

}
