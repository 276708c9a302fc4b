/*
 * Lists the audiences a post can go to and returns the tapped one as the "key_post_to" result.
 * Callers start it for a result through start with request code 1007, 1008 or 1009, and only 1009
 * sets for_baby, which limits the list to babies. Otherwise the rows are the school, then each
 * class in login order, then each baby. Every row carries the incoming mediaType and the first
 * school's id.
 */
package com.jy1x.UI.ui.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bbg.base.server.Account;
import com.bbg.base.server.bean.user.BaobaoData;
import com.bbg.base.server.bean.user.RspLogin;
import com.jy1x.UI.server.bean.feeds.PostToParam;

import java.util.ArrayList;

public class TeacherPostToActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Row objects in display order; onItemClick indexes this list by the clicked position.
     */
    private final ArrayList<PostToParam> audiences = new ArrayList<>();

    public static void startFromList(Activity activity, PostToParam param) {
        start(activity, param, 1008);
    }

    public static void startForBaby(Activity activity, PostToParam param) {
        start(activity, param, 1009);
    }

    public static void start(Activity activity, PostToParam param, int requestCode) {
        Intent intent = new Intent(activity, TeacherPostToActivity.class).putExtra("key_post_to", param);
        // for_baby is true only for request code 1009, as startForBaby passes.
        activity.startActivityForResult(intent.putExtra("for_baby", requestCode == 1009), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From the incoming param only mediaType is used; its audience ids are ignored.
        int mediaType = ((PostToParam) getIntent().getSerializableExtra("key_post_to")).mediaType;
        // Needs Account.loginData with schools, classes and babies loaded; the first school's id
        // goes on every row, babies included.
        RspLogin.SchoolData school = Account.getSchool();
        if (!getIntent().getBooleanExtra("for_baby", false)) {
            // With one class and one baby this gives school at row 0, class at row 1 and baby at
            // row 2.
            PostToParam param = new PostToParam(3, 0L, 0, school.schoolid, mediaType);
            param.schoolname = school.schoolname;
            audiences.add(param);
            for (RspLogin.ClassData c : Account.loginData.classdata) {
                param = new PostToParam(2, 0L, c.classid, school.schoolid, mediaType);
                param.classname = c.classname;
                audiences.add(param);
            }
        }
        for (BaobaoData b : Account.loginData.baobaodata) {
            PostToParam param = new PostToParam(1, b.uid, 0, school.schoolid, mediaType);
            param.bbName = b.realname;
            audiences.add(param);
        }
        ListView list = new ListView(this);
        // ArrayAdapter labels each row with PostToParam.toString, the name matching its dtype.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, audiences));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the row's own object, with its name already set, so the caller gets a labelled
        // audience.
        setResult(RESULT_OK, new Intent().putExtra("key_post_to", audiences.get(position)));
        finish();
    }
}
