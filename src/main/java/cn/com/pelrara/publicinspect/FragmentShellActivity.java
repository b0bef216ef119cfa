/*
 * Hosts one fragment chosen by class name from the intent and passes it all intent extras as
 * arguments, including "fragment" and "title". It also keeps the title so a count can be appended
 * later.
 */
package cn.com.pelrara.publicinspect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

/**
 * 单Fragment外壳页：intent的"fragment"为Fragment类名（intent其余参数作为其arguments），"title"为标题。
 */
public class FragmentShellActivity extends BaseActivity
{
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_shell);
		title = getIntent().getStringExtra("title");
		buildTitle(title, true, (ViewGroup) getWindow().getDecorView(), R.id.title, R.id.back_button);
		// Only on first creation; after recreation the fragment manager restores the fragment, so
		// adding it again would duplicate it.
		if (savedInstanceState == null)
		{
			Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	/** 案件列表刷新后在标题后显示数量，position为列表类型（只有一个列表，不区分） */
	public void updateTitle(int position, int count)
	{
		((TextView) findViewById(R.id.title)).setText(title + "(" + count + ")");
	}
}
