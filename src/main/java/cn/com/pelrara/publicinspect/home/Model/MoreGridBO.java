/*
 * Plain holder for one service-grid cell. GridItemClickListner reads its title and gridType; the
 * type picks the screen to open, and -1 means the news type list.
 */
package cn.com.pelrara.publicinspect.home.Model;

/**
 * 服务目录（MoreActivity）宫格的一项：名称、功能类型（点击时按它打开界面）与图标.
 */
public class MoreGridBO {
	private String title;
	private int gridType;
	private int imageResoureceID;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getGridType() {
		return gridType;
	}

	public void setGridType(int gridType) {
		this.gridType = gridType;
	}

	public int getImageResoureceID() {
		return imageResoureceID;
	}

	public void setImageResoureceID(int imageResoureceID) {
		this.imageResoureceID = imageResoureceID;
	}
}
