/*
 * Plain holder for the title and icon resource of one service-directory section header, passed to
 * MoreListAdapter.addSection.
 */
package cn.com.pelrara.publicinspect.home.Model;

/**
 * 服务目录（MoreActivity）的一栏：栏目名称与图标.
 */
public class MoreListBo {
	private String title;
	private int imageResource;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageResource() {
		return imageResource;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}
}
