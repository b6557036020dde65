package com.example.myapplication.ui.journalism;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.myapplication.R;
import com.example.myapplication.ui.index.lianjieActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link JournalismFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JournalismFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * The framework recreates fragments through this no-argument constructor. That is why
     * parameters travel in the arguments Bundle rather than as constructor fields.
     */
    public JournalismFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment JournalismFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static JournalismFragment newInstance(String param1, String param2) {
        JournalismFragment fragment = new JournalismFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here are kept and handed back when the framework recreates the fragment,
        // unlike plain fields set on the instance.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance. Both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_journalism, container, false);
        //给TextView设置透明度
        TextView textView = view.findViewById(R.id.txt_aName);
        // Alpha runs from 0 (clear) to 255 (opaque), so 180 leaves the background about 71%
        // opaque. getBackground() returns null if txt_aName has no background in the layout, and
        // this call would then throw.
        textView.getBackground().setAlpha(180);

        //给线性布局设置监听器
        LinearLayout layout1 = view.findViewById(R.id.journalism1);

        LinearLayout layout2 = view.findViewById(R.id.journalism2);

        LinearLayout layout3 = view.findViewById(R.id.journalism3);

        LinearLayout layout4 = view.findViewById(R.id.journalism4);

        // The hosting activity is read once while the view is built and captured as a final local
        // so the anonymous listeners below can use it.
        final Context context = getActivity();

        // The four rows send the same "name" value and differ only in the "srcs" page address.
        // Each journalism id must exist in fragment_journalism, or this call throws on a null
        // view.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动新的活动Activity
                Intent intent = new Intent(context,lianjieActivity.class);
                intent.putExtra("name","星闻");
                intent.putExtra("srcs","https://www.8s8s.com/xingzuo/xingzuobagua/31839.html");
                startActivity(intent);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动新的活动Activity
                Intent intent = new Intent(context,lianjieActivity.class);
                intent.putExtra("name","星闻");
                intent.putExtra("srcs","https://www.8s8s.com/xingzuo/xingzuobagua/31786.html");
                startActivity(intent);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动新的活动Activity
                Intent intent = new Intent(context,lianjieActivity.class);
                intent.putExtra("name","星闻");
                intent.putExtra("srcs","https://www.8s8s.com/xingzuo/xingzuobagua/31785.html");
                startActivity(intent);
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动新的活动Activity
                Intent intent = new Intent(context,lianjieActivity.class);
                intent.putExtra("name","星闻");
                intent.putExtra("srcs","https://www.8s8s.com/xingzuo/xingzuobagua/31684.html");
                startActivity(intent);
            }
        });

        return view;
    }
}
