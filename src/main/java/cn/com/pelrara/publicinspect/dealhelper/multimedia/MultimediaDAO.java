/*
 * Uploads a task's pending photos, sounds and videos through the report package's upload routine
 * and reduces the per-file results to a single success flag.
 */
package cn.com.pelrara.publicinspect.dealhelper.multimedia;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

/**
 * 办理（批转、回退）附带的多媒体上传：与上报的多媒体相同的 uploadMedia 请求，reportID 为案件的 recID，
 * uniqueID 为这次办理的任务编号（服务器据此把文件记到办理产生的信息下）.
 */
public class MultimediaDAO {
	/** 尚未上传的照片、录音、视频全部上传成功（或没有要上传的）时为 true。 */
	@SuppressWarnings("unchecked")
	public static boolean uploadMedia(TaskBO task) {
		// The fully qualified name is the other MultimediaDAO that shares this simple name. The
		// loop stops at the first errorCode other than 0, and an empty result list yields true.
		for (CommonResult result : cn.com.pelrara.publicinspect.multimedia.MultimediaDAO.upload(task.getRecID(),
				task.getUniqueID(), task.getPhotoList(), task.getSoundList(), task.getVideoList()))
			if (result.getErrorCode() != 0)
				return false;
		return true;
	}
}
