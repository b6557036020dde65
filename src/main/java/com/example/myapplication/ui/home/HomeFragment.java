/*
 * Builds the home screen: onCreateView inflates the layout, wires navigation taps, fires one
 * asynchronous daily-fortune request and, if consent is not yet stored, shows a consent dialog.
 * select() sends the HTTP request with OkHttp; its callback runs off the UI thread, parses the
 * JSON into the fragment's fields and then sends an empty message to myHandler.
 * MyHandler.handleMessage reads those fields back and fills the text views and the four rating
 * images. The fields are the only channel between the two threads, so they must be written before
 * the message is sent.
 */
package com.example.myapplication.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.myapplication.R;
import com.example.myapplication.ui.appinfo.HQtools;
import com.example.myapplication.ui.appinfo.selectUpdate;
import com.example.myapplication.ui.index.MeituActivity;
import com.example.myapplication.ui.index.lianjieActivity;
import com.example.myapplication.ui.index.queryActivity;
import com.example.myapplication.ui.index.questionsActivity;
import com.example.myapplication.ui.my.PrivacyActivity;
import com.example.myapplication.ui.my.agreementActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private Context context;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment, and handleMessage later runs on that thread, where it touches views.
     */
    private MyHandler myHandler = new MyHandler();
    private HomeViewModel homeViewModel;
    private LinearLayout query, Anecdotes, meitu, xinwen1, xinwen2, xinwen3, questions;
    private TextView healthy, luckColor, luckNumber, matching;
    private ImageView xinxin1, xinxin2, xinxin3, xinxin4;
    /**
     * Written by the OkHttp callback thread and read by MyHandler; they stay null until a
     * successful response arrives.
     */
    private String health, color, star, number;
    private View root;
    /**
     * Ratings read from the response; handleMessage maps 1 to 5 onto five icons and ignores any
     * other value, including the default 0.
     */
    private int love, career, summary, money;


    /**
     * Looks up views, starts the fortune request and decides whether to show the consent dialog;
     * the returned root is what the fragment displays.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        root = inflater.inflate(R.layout.fragment_home, container, false);
        // Kept for building intents in the click listeners and for the preferences write in the
        // dialog.
        context = getActivity();
        new HQtools().getAppinfo(context);
        new selectUpdate().select(getActivity());
        xinwen1 = root.findViewById(R.id.xinwen1);
        xinwen2 = root.findViewById(R.id.xinwen2);
        xinwen3 = root.findViewById(R.id.xinwen3);
        xinxin1 = root.findViewById(R.id.xinxin1);
        xinxin2 = root.findViewById(R.id.xinxin2);
        xinxin3 = root.findViewById(R.id.xinxin3);
        xinxin4 = root.findViewById(R.id.xinxin4);
        questions = root.findViewById(R.id.questions);
        meitu = root.findViewById(R.id.meitu);
        query = root.findViewById(R.id.query);
        healthy = root.findViewById(R.id.healthy);
        luckColor = root.findViewById(R.id.luckColor);
        luckNumber = root.findViewById(R.id.luckNumber);
        matching = root.findViewById(R.id.matching);
        // Runs after the four text views and four image views are found, because a response can
        // arrive quickly and handleMessage writes to them.
        select();
        Anecdotes = root.findViewById(R.id.Anecdotes);
        // The "en" entry is absent until the user taps agree in startDialog, so null here means
        // consent has not been given.
        SharedPreferences preferences = getActivity().getSharedPreferences("hei", Context.MODE_PRIVATE);
        String en = preferences.getString("en", null);
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, queryActivity.class);
                startActivity(intent);
            }
        });
        // Opens the same screen as query.
        Anecdotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, queryActivity.class);
                startActivity(intent);
            }
        });
        meitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MeituActivity.class);
                startActivity(intent);
            }
        });
        questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, questionsActivity.class);
                startActivity(intent);
            }
        });
        // The three article entries all open lianjieActivity, differing only in the address passed
        // in the "srcs" extra; "name" carries the same title for each.
        xinwen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                intent.putExtra("name", "星座知识");
                intent.putExtra("srcs", "http://www.qulishi.com/article/201812/309044.html");
                startActivity(intent);
            }
        });
        xinwen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                intent.putExtra("name", "星座知识");
                intent.putExtra("srcs", "https://www.xingzuo.com/shierxingzuo/xingge/748053/");
                startActivity(intent);
            }
        });
        xinwen3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, lianjieActivity.class);
                intent.putExtra("name", "星座知识");
                intent.putExtra("srcs", "https://www.d1xz.net/astro/kaiyun/art400867.aspx");
                startActivity(intent);
            }
        });
        // Shown on every creation of this view until consent is stored, not only on the first
        // launch.
        if(en == null) {
            startDialog();
       }
       return root;
    }

    /**
     * Turns the fields filled by select()'s callback into UI updates; the message carries no data
     * and only signals that the fields are ready.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The response can arrive after the fragment is detached, when getResources() would
            // throw; returning early drops the update.
            if (!isAdded()) {
                return;
            }
            healthy.setText("健康指数：" + health);
            luckColor.setText("幸运颜色：" + color);
            luckNumber.setText("幸运数字：" + number);
            matching.setText("速配星座：" + star);
            // Each rating picks icon_xinN for N from 1 to 5; for example summary 3 shows icon_xin3
            // in xinxin1. The pairs are summary to xinxin1, love to xinxin2, career to xinxin3 and
            // money to xinxin4, so the images are not filled in field order.
            if (summary == 1) {
                xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin1));
            } else if (summary == 2) {
                xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin2));
            } else if (summary == 3) {
                xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin3));
            } else if (summary == 4) {
                xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin4));
            } else if (summary == 5) {
                xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin5));
            }
            if (career == 1) {
                xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin1));
            } else if (career == 2) {
                xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin2));
            } else if (career == 3) {
                xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin3));
            } else if (career == 4) {
                xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin4));
            } else if (career == 5) {
                xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin5));
            }
            if (love == 1) {
                xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin1));
            } else if (love == 2) {
                xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin2));
            } else if (love == 3) {
                xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin3));
            } else if (love == 4) {
                xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin4));
            } else if (love == 5) {
                xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin5));
            }
            // A value outside 1 to 5 leaves whatever drawable the layout or an earlier message
            // set.
            if (money == 1) {
                xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin1));
            } else if (money == 2) {
                xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin2));
            } else if (money == 3) {
                xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin3));
            } else if (money == 4) {
                xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin4));
            } else if (money == 5) {
                xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin5));
            }
        }
    }

    /**
     * Requests today's fortune for a fixed astroid of 11 and returns at once; the result is
     * handled later on an OkHttp worker thread.
     */
    private void select() {
        // The date parameter is today in the device's default time zone, written as four-digit
        // year, two-digit month and two-digit day joined by hyphens.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());  // 获取当前时间
        String str = formatter.format(curDate);
        String param = "astroid=" + 11 + "&date=" + str + "&appkey=YOUR_APPKEY";
        // The base address can be replaced by the astro.api system property; param is appended
        // directly, so the base must end ready for a query string, as the default does with its
        // trailing question mark.
        String url = System.getProperty("astro.api", "https://api.jisuapi.com/astro/fortune?") + param;

        Request request = new Request.Builder()
                .url(url)
                .build();
        // A new client is built for each call to select().
        OkHttpClient okHttpClient = new OkHttpClient();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged; the views keep their layout defaults.
                Log.d("方法", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    try {
                        // The body can be read only once, so it is captured as a string before
                        // parsing.
                        String input = response.body().string();
                        JSONObject object = new JSONObject(input);
                        // result is read before status is checked, so a reply lacking it throws
                        // here and ends in the catch below rather than the status branch.
                        JSONObject result = object.getJSONObject("result");
                        // A status of 0 marks success; each of the eight fields must be present
                        // with the expected type, or getString and getInt throw and nothing is
                        // sent.
                        if (object.getInt("status") == 0) {
                            JSONObject toDay = result.getJSONObject("today");
                            health = toDay.getString("health");
                            color = toDay.getString("color");
                            star = toDay.getString("star");
                            number = toDay.getString("number");
                            summary = toDay.getInt("summary");
                            career = toDay.getInt("career");
                            love = toDay.getInt("love");
                            money = toDay.getInt("money");
                            // Sent only after all eight fields are assigned, so handleMessage
                            // never sees a partial set from this response.
                            Message msg = myHandler.obtainMessage();
                            myHandler.sendMessage(msg);
                        } else {
                            System.out.println("错误哦");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("出现错误");
                }
            }
        });
    }

    /**
     * Shows a modal consent dialog with links to the privacy and agreement screens; agreeing
     * records consent, refusing ends the app's process.
     */
    private void startDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView on the window so the custom layout replaces the
        // content the dialog builds when shown; setCancelable(false) blocks dismissal by back or
        // an outside touch, leaving only the two buttons.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // If there is no window, no layout or buttons are attached.
        if (window != null) {
            window.setContentView(R.layout.widget_user_dialog);
            window.setGravity(Gravity.CENTER);
            TextView tv_content = window.findViewById(R.id.tv_content);
            LinearLayout nans = window.findViewById(R.id.nans);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String dat = "    请你务必认真阅读，充分理解'用户协议'和'隐私协议'条款，包括但不限于：为了向您提供数据，分析等服务所要获取的权限信息。您可以阅读《隐私政策》和《用户协议》了解详细信息。如您同意请点击'同意'开始接受我们的服务。";
            spannableStringBuilder.append(dat);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    System.out.println("隐私协议");
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.purple_500));
                    ds.setUnderlineText(false);
                }
            };
            // Offsets 69 to 75 cover the first bracketed title 《隐私政策》 in dat, counting the four
            // leading spaces, and link it to PrivacyActivity; any edit to dat must move both
            // spans.
            spannableStringBuilder.setSpan(clickableSpan, 69, 75, 0);
            clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(context, agreementActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.purple_500));
                    ds.setUnderlineText(false);
                }
            };
            // Offsets 76 to 82 cover the second bracketed title 《用户协议》, linked to
            // agreementActivity.
            spannableStringBuilder.setSpan(clickableSpan, 76, 82, 0);
            // Without LinkMovementMethod the ClickableSpans would draw but not respond to taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusing ends the whole process, so the next launch recreates this fragment
                    // and, with no stored consent, shows the dialog again.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    System.out.println("不同意");
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores "en" as "shi"; any non-null value makes onCreateView skip the dialog.
                    SharedPreferences preferences = context.getSharedPreferences("hei", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("en", "shi");
                    // commit() writes synchronously, so the consent is saved before the dialog
                    // closes.
                    editor.commit();
                    dialog.cancel();
                }
            });
        }
    }
}
