/*
 * Runs a countdown inside a started service: onStartCommand reads a six-character HHMMSS string
 * from the "time" extra, converts it to milliseconds and starts a Counter. The Counter's onTick
 * turns each remaining whole second back into an HHMMSS string, puts it on the shared mIntent
 * under the same "time" key and broadcasts it. A new start command cancels the running Counter
 * before creating another, so each service instance drives one countdown at a time. mIntent is
 * created in onStartCommand and reused by every tick, so its action must be set before ticks
 * arrive.
 */
package com.renvovia.utils;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.widget.TextView;

/**
 * Counts down from an "HHMMSS" string and broadcasts the remaining time once per second with the
 * action "com.renvovia.countdowntimer".
 */
public class CountDownTimerService extends Service {

	Counter counter;
	/**
	 * Tick spacing in milliseconds given to every Counter, which yields one broadcast per second.
	 */
	private final int INTERVAL = 1000;   //减法   每多长时间运行
	private final int MILLISECOND = 1000;
	Intent mIntent;//要发送的广播
	/**
	 * Numeric hour, minute and second parsed from the "H:M:S" string that getFormatTime returns.
	 */
	private int format_hour;
	private int format_minute;
	private int format_second;
	/**
	 * Filled by getFormatTime as a side effect on each start command and overwritten on the next
	 * one.
	 */
	private String second;
	private String minute;
	private String hour;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stops the previous countdown so that two timers do not broadcast interleaved values.
		if (counter != null){
			counter.cancel();
		}
        // The extra must hold at least six characters, because getFormatTime reads indexes 0 to 5.
        String time = intent.getStringExtra("time");
        String formatTime=getFormatTime(time);
        String[] arr_time = formatTime.split(":");

        format_hour = Integer.parseInt(arr_time[0]);
        format_minute = Integer.parseInt(arr_time[1]);
        format_second = Integer.parseInt(arr_time[2]);

        // Every branch gives (h*3600 + m*60 + s)*1000, because zero parts add nothing. For
        // example, "010203" becomes 1, 2 and 3, which is (3600 + 120 + 3)*1000 = 3,723,000 ms.
        // Two-digit hours reach at most 99*3,600,000 = 356,400,000, which fits in an int.
        if (format_hour == 0) {
            if(format_minute == 0){
                counter = new Counter(format_second*1000, INTERVAL, null);
            }else{
                counter = new Counter((format_minute*60+format_second)*1000, INTERVAL, null);
            }
        } else {
            if(format_minute == 0){
                if(format_second == 0){
                    counter = new Counter(format_hour*60*60*1000, INTERVAL, null);
                }else{
                    counter = new Counter(((format_hour*60*60)+format_second)*1000, INTERVAL, null);
                }
            }else{
                if(format_second == 0){
                    counter = new Counter((format_hour*60*60+format_minute*60)*1000, INTERVAL, null);
                }else{
                    counter = new Counter((format_hour*60*60+format_minute*60+format_second)*1000, INTERVAL, null);
                }
            }
        }
		counter.start();
		// onTick reads mIntent, so it must be assigned in the same start command that creates the
		// timer.
		mIntent = new Intent();
		mIntent.setAction("com.renvovia.countdowntimer");
		// If the process is killed, the system redelivers the last intent, and the countdown
		// restarts from the originally requested time.
		return START_REDELIVER_INTENT;
	}

    /**
     * Splits the first six characters into pairs and drops a single leading zero from each pair.
     * For example, "090005" gives hour "9", minute "00" and second "5", so the result is "9:00:5".
     * Any characters after the sixth are ignored, and digits are not checked here, so a non-digit
     * fails later in parseInt.
     */
    private String getFormatTime(String time) {
        String hour01 = String.valueOf(time.charAt(0));
        String hour02 = String.valueOf(time.charAt(1));
        String minute01 = String.valueOf(time.charAt(2));
        String minute02 = String.valueOf(time.charAt(3));
        String second01 = String.valueOf(time.charAt(4));
        String second02 = String.valueOf(time.charAt(5));

        if(hour01.equals("0")){
            if(hour02.equals("0")){
                hour = "00";
            }else{
                hour = hour02;
            }
        }else{
            hour = hour01 + hour02;
        }

        if(minute01.equals("0")){
            if(minute02.equals("0")){
                minute = "00";
            }else{
                minute = minute02;
            }
        }else{
            minute = minute01 + minute02;
        }

        if(second01.equals("0")){
            if(second02.equals("0")){
                second = "00";
            }else{
                second = second02;
            }
        }else{
            second = second01 + second02;
        }

        return hour + ":" + minute + ":" + second;
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further ticks once the service is destroyed.
		counter.cancel();
	}

	
	public class Counter extends CountDownTimer {

		/**
		 * MINUTES holds 3600, the number of seconds in an hour, and SECONDS holds 60. Both are
		 * thresholds on the remaining whole seconds.
		 */
		private static final int MINUTES = 60 * 60;//1时
		private static final int SECONDS = 60;//一分钟
		
		/**
		 * Scratch values recomputed on every tick: first is the total seconds, twice and mtmp are
		 * the remainder and quotient, and third and mtmp2 split twice further when there are
		 * hours.
		 */
		private long first = 0;
		private long twice = 0;
		private long third = 0;
		private long mtmp = 0;
		private long mtmp2 = 0;

		public Counter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		public Counter(long millisInFuture, long countDownInterval, TextView text) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59,999 ms left counts as 59 seconds.
			first = millisUntilFinished / 1000;
			if (first < SECONDS){ //如果小于一分钟走这儿
                if (first < 10) {
                    // Under a minute the result is "0000" plus two-digit seconds, so 7 seconds
                    // gives "000007".
                    mIntent.putExtra("time", "0000" + "0" + first);
                } else {
                    mIntent.putExtra("time", "0000" + first);
                }
                sendBroadcast(mIntent);
			}else if (first < MINUTES){ //如果小于一小时走这儿   
				// Here twice is the seconds and mtmp the minutes. For example, 605 gives mtmp 10
				// and twice 5, which produces "001005".
				twice = first % 60;
				mtmp = first / 60;
				if(twice == 0){    //如果没有秒数
                    if (mtmp < 10) {
                        mIntent.putExtra("time", "00" +"0"+ mtmp + "00");
                    } else {
                        mIntent.putExtra("time", "00" + mtmp + "00");
                    }
					sendBroadcast(mIntent);
				}else{
                    if (mtmp < 10) {
                        if (twice < 10) {
                            mIntent.putExtra("time", "00"+"0" + mtmp + "0" + twice);
                        } else {
                            mIntent.putExtra("time", "00"+"0" + mtmp + "" + twice);
                        }
                    } else {
                        if (twice < 10) {
                            mIntent.putExtra("time", "00" + mtmp + "0" + twice);
                        } else {
                            mIntent.putExtra("time", "00" + mtmp + "" + twice);
                        }
                    }
					sendBroadcast(mIntent);
				}
			}else{    //小时里面走这儿
				// In the hour range twice is the seconds left after whole hours, and mtmp is the
				// hours.
				twice = first % 3600;
				mtmp = first / 3600;
				if(twice == 0){      //整点，如 01:00:00，发送小时并拼接0000
					// An exact hour such as 7200 seconds gives mtmp 2, which produces "020000".
					mIntent.putExtra("time", (mtmp < 10 ? "0" + mtmp : "" + mtmp) + "0000" );
					sendBroadcast(mIntent);
				}else if(twice < SECONDS) {//没有分钟，如 01:00:05
                    if (mtmp < 10) {
                        if (twice < 10) {
                            mIntent.putExtra("time", "0" + mtmp + "00" + "0" + twice);
                        } else {
                            mIntent.putExtra("time", "0" + mtmp + "00" + twice);
                        }
                    } else {
                        if (twice < 10) {
                            mIntent.putExtra("time", mtmp + "00" + "0" + twice);
                        } else {
                            mIntent.putExtra("time", mtmp + "00" + twice);
                        }
                    }
					sendBroadcast(mIntent);
				}else {
					// Splits the remainder into minutes and seconds. For example, 3725 gives mtmp
					// 1 and twice 125, then mtmp2 2 and third 5, which produces "010205".
					third = twice % 60;          //否则去计算秒数 如：01:01:01
					mtmp2 = twice / 60;
					if (third == 0){//如果秒数为0  

						//说明小时后面是分钟
                        if (mtmp < 10) {
                            if (mtmp2 < 10) {
                                mIntent.putExtra("time", "0" + mtmp + "0" + mtmp2 + "00");
                            } else {
                                mIntent.putExtra("time", "0" + mtmp + mtmp2 + "00");
                            }

                        } else {
                            if (mtmp2 < 10) {
                                mIntent.putExtra("time", "" + mtmp + "0" + mtmp2 + "00");
                            } else {
                                mIntent.putExtra("time", "" + mtmp + mtmp2 + "00");
                            }
                        }
						sendBroadcast(mIntent);
					}else { //拼接时间
                        if (mtmp < 10) {
                            if (mtmp2 < 10) {
                                if (third < 10) {
                                    mIntent.putExtra("time", "0" + mtmp + "0" + mtmp2 + "0" + third);
                                } else {
                                    mIntent.putExtra("time", "0" + mtmp + "0" + mtmp2 + third);
                                }
                            } else {
                                if (third < 10) {
                                    mIntent.putExtra("time", "0" + mtmp + mtmp2 + "0" + third);
                                } else {
                                    mIntent.putExtra("time", "0" + mtmp + mtmp2 + third);
                                }
                            }

                        } else {
                            if (mtmp2 < 10) {
                                if (third < 10) {
                                    mIntent.putExtra("time", mtmp + "0" + mtmp2 + "0" + third);
                                } else {
                                    mIntent.putExtra("time", mtmp + "0" + mtmp2 + third);
                                }
                            } else {
                                if (third < 10) {
                                    mIntent.putExtra("time", mtmp + "" + mtmp2 + "0" + third);
                                } else {
                                    mIntent.putExtra("time", mtmp + "" + mtmp2 + third);
                                }
                            }
                        }
						sendBroadcast(mIntent);
					}
				}
			}
		}
		@Override
		public void onFinish() {

		}
	}

}
