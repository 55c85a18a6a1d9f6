/*
 * Lists every state the post-publishing screen can show, from loading tag lists through choosing
 * tags, video and cover, to upload progress and the publish result; each state carries only its
 * own data.
 */
package com.albetix.phone.ui.post

import android.graphics.Bitmap
import com.demo.upload.UploadStatus
import com.albetix.phone.bean.TagCategoryBean

/**
 * Being sealed, a when over these states can cover every case without an else branch.
 */
sealed class UiState {
    object LoadingTags : UiState() // 加载标签中
    data class HotTagsLoaded(val tags: List<TagCategoryBean>) : UiState() // 加载热门标签成功
    data class ExtraTagsLoaded(val tags: List<TagCategoryBean>) : UiState() // 加载其他标签成功
    data class ObtainTagFail(val reason: String) : UiState() // 获取标签列表失败
    /**
     * LinkedHashSet keeps tags unique and in the order they were added.
     */
    data class TagsSelected(val tags: LinkedHashSet<String>) : UiState() // 已选择标签
    data class VideoSelected(val videoPath: String) : UiState() // 已选择视频
    data class CoverSelected(val imagePath: String) : UiState() // 已选择封面图片
    data class VideoPreviewReady(val bitmap: Bitmap) : UiState() // 视频预览图已生成
    data class VideoUploadStatus(val status: UploadStatus) : UiState() // 视频上传状态
    data class CoverUploadStatus(val status: UploadStatus) : UiState() // 封面图片上传状态
    object ReadyToPublish : UiState() // 可以发布帖子
    data class PublishFail(val reason: String) : UiState() // 发布失败
}
