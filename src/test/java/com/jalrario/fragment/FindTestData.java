package com.jalrario.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.model.request.PublicArticleRequestModel;

import java.util.ArrayList;
import java.util.List;

/** Test setup of the Find tests (issue 7): accounts, posts and what the screen shows. */
public final class FindTestData {

    private FindTestData() {
    }

    /** Publishes an article post with this title as the logged-in user. */
    public static void publish(String title) throws Exception {
        PublicArticleRequestModel.CoverBean cover = new PublicArticleRequestModel.CoverBean();
        cover.setsThumb("cover.png");
        cover.setsOriginal("cover.png");
        cover.setiWidth(300);
        cover.setiHeight(400);
        PublicArticleRequestModel post = new PublicArticleRequestModel();
        post.setCover(cover);
        post.setiCategoryId("1");
        post.setiPostsType(1);
        post.setsTitle(title);
        post.settContent(new ArrayList<>());
        assertEquals(1, TestServer.api().publishArticle(post).execute().body().getState());
    }

    /** A view of the Find tab's content (the Home tab holds views with the same ids), or null. */
    public static <T extends View> T inFind(Activity activity, int id) {
        View content = activity.findViewById(R.id.fra_find_content);
        return content == null ? null : content.<T>findViewById(id);
    }

    /** The texts of all shown TextViews under root, after laying it out. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The shown TextView under root with exactly this text. */
    public static TextView find(View root, String text) {
        for (TextView v : textViews(root)) {
            if (text.contentEquals(v.getText())) {
                return v;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
    }

    private static List<TextView> textViews(View root) {
        texts(root);
        List<TextView> out = new ArrayList<>();
        collectViews(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        List<TextView> views = new ArrayList<>();
        collectViews(v, views);
        for (TextView t : views) {
            out.add(t.getText().toString());
        }
    }

    private static void collectViews(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
