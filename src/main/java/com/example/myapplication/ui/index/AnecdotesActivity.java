/*
 * Shows a horoscope for the sign whose id arrives in the "number" intent extra, with five tabs for
 * today, tomorrow, this week, this month and this year. Each tab click restyles the tab row and
 * calls select. select queries a web service asynchronously through OkHttp, copies the chosen
 * section of the JSON reply into activity fields on a background thread, and then posts a message
 * whose what is the tab number. MyHandler receives that message on the main thread and fills
 * either the daily layout (tabs 1 and 2) or the period layout (tabs 3 to 5) from those shared
 * fields.
 */
package com.example.myapplication.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myapplication.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AnecdotesActivity extends Activity {
    /**
     * Text views for the daily reading, written only by handler cases 1 and 2.
     */
    private TextView healthy,luckColor,luckNumber,matching,title,explain;
    /**
     * returnmath closes the screen; xinxin1 to xinxin4 show the 1-to-5 ratings for summary, love,
     * career and money respectively, as mapped in the handler.
     */
    private ImageView returnmath,xinxin1,xinxin2,xinxin3,xinxin4;
    /**
     * The five tab labels, followed by the three text views for the week, month or year reading.
     */
    private TextView today,tomorrow,week,month,year,caiyun,aiqing,gongzuo;
    /**
     * Created along with the activity, so this Handler binds to the main thread's Looper and
     * handleMessage runs where views may be changed.
     */
    private MyHandler myHandler=new MyHandler();
    class MyHandler extends Handler{
        /**
         * msg.what is the tian value passed to select; the fields read here were set by select's
         * callback just before it sent the message.
         */
        public void handleMessage(Message msg){
            switch (msg.what){
                // Today and tomorrow share one layout: hide the period block and show the daily
                // block.
                case 1:
                case 2:
                    weekall.setVisibility(View.GONE);
                    day.setVisibility(View.VISIBLE);
                    healthy.setText("健康指数："+health);
                    luckColor.setText("幸运颜色："+color);
                    luckNumber.setText("幸运数字："+number);
                    matching.setText("速配星座："+star);
                    explain.setText(presummary);
                    title.setText(astroname);
                    // Ratings 1 to 5 pick icon_xin1 to icon_xin5, for example summary 3 shows
                    // icon_xin3; any other value leaves the heart image as it was before.
                    if (summary==1){
                        xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin1));
                    }else if (summary==2){
                        xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin2));
                    }else if (summary==3){
                        xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin3));
                    }else if (summary==4){
                        xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin4));
                    }else if (summary==5){
                        xinxin1.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin5));
                    }
                    // Same mapping for the career rating, shown in the third heart.
                    if (career==1){
                        xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin1));
                    }else if (career==2){
                        xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin2));
                    }else if (career==3){
                        xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin3));
                    }else if (career==4){
                        xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin4));
                    }else if (career==5){
                        xinxin3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin5));
                    }
                    // Love rating goes to the second heart.
                    if (love==1){
                        xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin1));
                    }else if (love==2){
                        xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin2));
                    }else if (love==3){
                        xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin3));
                    }else if (love==4){
                        xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin4));
                    }else if (love==5){
                        xinxin2.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin5));
                    }
                    // Money rating goes to the fourth heart.
                    if (money==1){
                        xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin1));
                    }else if (money==2){
                        xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin2));
                    }else if (money==3){
                        xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin3));
                    }else if (money==4){
                        xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin4));
                    }else if (money==5){
                        xinxin4.setImageDrawable(getResources().getDrawable(R.drawable.icon_xin5));
                    }
                    break;
                // Week, month and year share one layout and three fields, because select stores
                // each period's money, love and career strings in weekmoney, weeklove and
                // weekcareer.
                case 3:
                case 4:
                case 5:
                    day.setVisibility(View.GONE);
                    weekall.setVisibility(View.VISIBLE);
                    caiyun.setText(weekmoney);
                    aiqing.setText(weeklove);
                    gongzuo.setText(weekcareer);


                    break;

            }



        }
    }
    /**
     * day holds the daily reading and weekall the period reading; each handler case shows one and
     * hides the other.
     */
    private LinearLayout day,weekall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anecdotes);
        healthy=findViewById(R.id.healthy);//健康指数
        luckColor=findViewById(R.id.luckColor);//幸运颜色
        luckNumber=findViewById(R.id.luckNumber);//幸运数字
        matching=findViewById(R.id.matching);//速配星座
        returnmath=findViewById(R.id.returnmath);//返回箭头
        xinxin1=findViewById(R.id.xinxin1);//四个心心
        xinxin2=findViewById(R.id.xinxin2);
        xinxin3=findViewById(R.id.xinxin3);
        xinxin4=findViewById(R.id.xinxin4);
        title=findViewById(R.id.title);//顶部
        explain=findViewById(R.id.explain);//解释
        day=findViewById(R.id.day);//日线行
        weekall=findViewById(R.id.weekall);//周月年线行
        //日期选项
        today=findViewById(R.id.today);
        tomorrow=findViewById(R.id.tomorrow);
        week=findViewById(R.id.week);
        month=findViewById(R.id.month);
        year=findViewById(R.id.year);
        caiyun=findViewById(R.id.caiyun);//财运
        aiqing=findViewById(R.id.aiqing);//爱情
        gongzuo=findViewById(R.id.gongzuo);//工作
        // Marks Today as selected before the first load, matching the select(num,1) call below.
        // setFlags replaces all paint flags, so anti-aliasing has to be switched back on after the
        // underline is set.
        today.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        today.getPaint().setAntiAlias(true);//抗锯齿
        today.setTextColor(getResources().getColor(R.color.purple_500));
        Intent intent = getIntent();
        // Sign id sent to the service; it is 0 when the extra is absent and is reused by every tab
        // click.
        num = intent.getIntExtra("number", 0);
        select(num,1);

        // Each tab listener walks all five tabs, underlining and coloring the one whose text
        // equals its own label and clearing the rest, then reloads with its own tian value.
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists all five tabs so every one is restyled on each click, not just the
                // previously selected one.
                int[] ids = {R.id.today, R.id.tomorrow, R.id.week, R.id.month, R.id.year};
                for (int i = 0; i < ids.length; i++) {
                    TextView viewById = findViewById(ids[i]);
                    // The selected tab is found by its displayed text, so this depends on the
                    // layout showing exactly this label.
                    if (viewById.getText().toString().equals("今日")){
                    today.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    today.getPaint().setAntiAlias(true);//抗锯齿
                    today.setTextColor(getResources().getColor(R.color.purple_500));
                    today.invalidate();
                    }
                    if (!viewById.getText().toString().equals("今日")){
                        // setFlags(0) clears the underline and anti-aliasing together.
                        viewById.getPaint().setFlags(0);//设置没有下划线
                        viewById.setTextColor(getResources().getColor(R.color.se));
                        viewById.invalidate();
                }
            }
                // Each click issues a fresh request; earlier replies are not reused.
                select(num,1);
            }
        });
        tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] ids = {R.id.today, R.id.tomorrow, R.id.week, R.id.month, R.id.year};
                for (int i = 0; i < ids.length; i++) {
                TextView viewById = findViewById(ids[i]);
                if (viewById.getText().toString().equals("明日")){
                tomorrow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tomorrow.getPaint().setAntiAlias(true);//抗锯齿
                tomorrow.setTextColor(getResources().getColor(R.color.purple_500));
                tomorrow.invalidate();
                }
                if (!viewById.getText().toString().equals("明日")){
                    viewById.getPaint().setFlags(0);//设置没有下划线
                    viewById.setTextColor(getResources().getColor(R.color.se));
                    viewById.invalidate();
            }
        }
                // 2 selects the tomorrow section of the reply.
                select(num,2);
            }
        });
        week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] ids = {R.id.today, R.id.tomorrow, R.id.week, R.id.month, R.id.year};
                for (int i = 0; i < ids.length; i++) {
                TextView viewById = findViewById(ids[i]);
                if (viewById.getText().toString().equals("本周")){
                week.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                week.getPaint().setAntiAlias(true);//抗锯齿
                week.setTextColor(getResources().getColor(R.color.purple_500));
                week.invalidate();
                }
        if (!viewById.getText().toString().equals("本周")){
            viewById.getPaint().setFlags(0);//设置没有下划线
            viewById.setTextColor(getResources().getColor(R.color.se));
            viewById.invalidate();
        }
    }
                // 3 to 5 select week, month and year and route to the period layout.
                select(num,3);
            }
        });
        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] ids = {R.id.today, R.id.tomorrow, R.id.week, R.id.month, R.id.year};
                for (int i = 0; i < ids.length; i++) {
                TextView viewById = findViewById(ids[i]);
                if (viewById.getText().toString().equals("本月")){
                month.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                month.getPaint().setAntiAlias(true);//抗锯齿
                month.setTextColor(getResources().getColor(R.color.purple_500));
                month.invalidate();
                }
        if (!viewById.getText().toString().equals("本月")){
            viewById.getPaint().setFlags(0);//设置没有下划线
            viewById.setTextColor(getResources().getColor(R.color.se));
            viewById.invalidate();
        }
    }
                select(num,4);
            }
        });
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] ids = {R.id.today, R.id.tomorrow, R.id.week, R.id.month, R.id.year};
                for (int i = 0; i < ids.length; i++) {
                TextView viewById = findViewById(ids[i]);
                if (viewById.getText().toString().equals("本年")){
                year.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                year.getPaint().setAntiAlias(true);//抗锯齿
                year.setTextColor(getResources().getColor(R.color.purple_500));
                year.invalidate();
                }
        if (!viewById.getText().toString().equals("本年")){
            viewById.getPaint().setFlags(0);//设置没有下划线
            viewById.setTextColor(getResources().getColor(R.color.se));
            viewById.invalidate();
        }
    }
        select(num,5);
            }
        });

        //返回上一个界面
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });


    }
    /**
     * Sign id from the intent, kept for tab reloads.
     */
    private int num;
    /**
     * Strings copied from the latest reply; written on the OkHttp thread and read by MyHandler.
     */
    private String astroname,health,color,star,number,presummary,weekmoney,weeklove,weekcareer,name;
    /**
     * Integer ratings, expected from 1 to 5, that pick the heart icons.
     */
    private int summary,career,love,money;

    /**
     * astroid is the sign id; tian picks which section of the reply to use: 1 today, 2 tomorrow, 3
     * week, 4 month, 5 year. The request sent is the same for every tian, only the parsing
     * differs.
     */
    private void select(int astroid,int tian) {
        // The base URL can be replaced through the astro.api system property; the default ends in
        // "?" so the query string is appended directly.
        String url = System.getProperty("astro.api", "https://api.jisuapi.com/astro/fortune?");
        // The date is always the current day in yyyy-MM-dd form, whichever tab was chosen.
        String query = "astroid="+astroid+"&date="+new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))+"&appkey=YOUR_APP_KEY";
        Request request = new Request.Builder().url(url + query).build();
        // 创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // A new client is built for every call.
        final Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, so no view is
        // touched inside them.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged; the screen keeps whatever it showed before.
                Log.d("方法", "onFailure: "+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-200 replies print a line and leave the fields and screen unchanged.
                if (response.code()==200) {
                    try {
                        // Any JSON error, such as a missing key, lands in the catch below, and no
                        // message is sent.
                        JSONObject jsonObject=new JSONObject(response.body().string());
                        JSONObject result = jsonObject.getJSONObject("result");
                        int status = jsonObject.getInt("status");
                        // Only status 0 leads to an update; any other value prints a line and
                        // skips it.
                        if (status==0){
                            astroname= result.getString("astroname");
                            // Tabs 1 and 2 read the same keys from the today or tomorrow object
                            // into the daily fields.
                            if (tian==1){
                                JSONObject fortune = result.getJSONObject("today");
                                health= fortune.getString("health");
                                color= fortune.getString("color");
                                star= fortune.getString("star");
                                number= fortune.getString("number");
                                summary= fortune.getInt("summary");
                                career= fortune.getInt("career");
                                love= fortune.getInt("love");
                                money= fortune.getInt("money");
                                presummary= fortune.getString("presummary");
                            }
                            if (tian==2){
                                JSONObject fortune = result.getJSONObject("tomorrow");
                                health= fortune.getString("health");
                                color= fortune.getString("color");
                                star= fortune.getString("star");
                                number= fortune.getString("number");
                                summary= fortune.getInt("summary");
                                career= fortune.getInt("career");
                                love= fortune.getInt("love");
                                money= fortune.getInt("money");
                                presummary= fortune.getString("presummary");
                            }
                            // Tabs 3 to 5 overwrite the shared period fields; their string values
                            // are shown as they arrive.
                            if (tian==3){
                                JSONObject fortune = result.getJSONObject("week");
                                weekmoney= fortune.getString("money");
                                weeklove= fortune.getString("love");
                                weekcareer= fortune.getString("career");
                            }
                            if (tian==4){
                                JSONObject fortune = result.getJSONObject("month");
                                weekmoney= fortune.getString("money");
                                weeklove= fortune.getString("love");
                                weekcareer= fortune.getString("career");
                            }
                            if (tian==5){
                                JSONObject fortune = result.getJSONObject("year");
                                weekmoney= fortune.getString("money");
                                weeklove= fortune.getString("love");
                                weekcareer= fortune.getString("career");
                            }
                            // Sent only after every field for this tian is stored, so the handler
                            // reads a complete set; what carries tian so the handler can choose
                            // the layout.
                            Message message = myHandler.obtainMessage();
                            message.what = tian;
                            myHandler.sendMessage(message);
                        }else {
                            System.out.println("错误哦");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    System.out.println("出现错误");
                }
            }
        });
    }
}
