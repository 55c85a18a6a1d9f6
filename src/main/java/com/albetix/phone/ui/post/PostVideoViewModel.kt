/*
 * Holds the state of a video-posting screen and reports progress to the UI as UiState values
 * through one LiveData. A picked video yields a first-frame preview and a cached thumbnail that
 * becomes the default cover. The cover is uploaded first, and the cover id it returns is passed
 * when requesting the video upload token. The video is then handed to UploadManager, whose event
 * stream is relayed as VideoUploadStatus, and uploadFinish submits the post once both ids are
 * stored. Tag pages are fetched over HTTP; the first stored tag is reported as the hot tag and the
 * rest as extra tags.
 */
package com.albetix.phone.ui.post

import android.app.Dialog
import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.demo.upload.IMediaDataRepo
import com.demo.upload.UploadManager
import com.demo.upload.UploadStatus
import com.lzy.okgo.model.Progress
import com.albetix.phone.MyApplicationAssistant
import com.albetix.phone.bean.TagCategoryBean
import com.albetix.phone.bean.UploadCoverToken
import com.albetix.phone.bean.UploadVideoToken
import com.albetix.phone.http.HttpCallback
import com.albetix.phone.http.HttpUtil
import com.albetix.phone.utils.DialogUitl
import com.albetix.phone.utils.FileNameWithExtension
import com.albetix.phone.utils.VideoTokenUtil
import com.albetix.phone.utils.saveToCache
import java.io.File
import java.io.IOException
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PostVideoViewModel : ViewModel() {

    /**
     * Accumulates tags from every fetched page in insertion order, so index 0 is always the hot
     * tag; entries equal to one already stored are dropped by the set.
     */
    private val tagList = mutableSetOf<TagCategoryBean>()
    private val selected_tasgs = mutableSetOf<String>()
    /**
     * Filled by uploadVideo from the first token returned; together with coverAid it gates
     * uploadFinish.
     */
    private var videoAid: String? = null
    /**
     * Set only when a cover upload succeeds (or through setCoverAid), and sent along when
     * requesting the video token.
     */
    private var coverAid: String? = null
    /**
     * Defaults to the thumbnail saved in onVideoSelected; uploadAll does nothing while it is null.
     */
    private var coverPath: String? = null
    /**
     * Every state change goes through postValue, so it may be written from IO coroutines and
     * upload callbacks off the main thread.
     */
    private val _uiState =
        MutableLiveData<UiState>()  // _uiState 是一个 MutableLiveData 类型的属性，用于存储 UI 状态。
    val uiState: LiveData<UiState> =
        _uiState

    val mediaDataRepo = IMediaDataRepo.get(MyApplicationAssistant.sInstance)

    /**
     * Read live from UploadManager on each access; nothing is cached here.
     */
    val uploadStatusCode: Int?
        get() = UploadManager.uploadStatusCode

    init {
        // Relays UploadManager events for as long as viewModelScope is active, wrapping each in
        // VideoUploadStatus so the UI can tell them apart from cover upload states.
        viewModelScope.launch {
            UploadManager.uploadEvents.collect { uploadStatus ->
                when (uploadStatus) {
                    is UploadStatus.Success -> {
                        _uiState.postValue(
                            UiState.VideoUploadStatus(
                                UploadStatus.Success(
                                    uploadStatus.message,
                                    uploadStatus.url
                                )
                            )
                        )
                    }

                    is UploadStatus.Error -> {
                        // The server message is replaced by a fixed text while the error code is
                        // kept; ErrorRetry below does the same.
                        _uiState.postValue(
                            UiState.VideoUploadStatus(
                                UploadStatus.Error(
                                    "上传视频失败",
                                    uploadStatus.code
                                )
                            )
                        )
                    }

                    is UploadStatus.ErrorRetry -> {
                        _uiState.postValue(
                            UiState.VideoUploadStatus(
                                UploadStatus.ErrorRetry(
                                    "上传视频失败",
                                    uploadStatus.code
                                )
                            )
                        )
                    }

                    is UploadStatus.Uploading -> {
                        _uiState.postValue(
                            UiState.VideoUploadStatus(
                                UploadStatus.Uploading(
                                    uploadStatus.progress
                                )
                            )
                        )
                    }

                    is UploadStatus.Prepare -> {
                        _uiState.postValue(
                            UiState.VideoUploadStatus(
                                UploadStatus.Prepare(
                                    uploadStatus.message
                                )
                            )
                        )
                    }

                    is UploadStatus.Idle -> {
                        _uiState.postValue(
                            UiState.VideoUploadStatus(
                                UploadStatus.Idle
                            )
                        )
                    }

                    else -> {
                    }
                }
            }
        }
    }

    fun getVideoAid(): String? {
        return videoAid
    }

    fun setVideoAid(aid: String) {
        videoAid = aid
    }

    fun getCoverAid(): String? {
        return coverAid
    }

    fun setCoverAid(aid: String) {
        coverAid = aid
    }

    fun getCoverPath(): String? {
        return coverPath
    }

    fun setCoverPath(coverStr: String) {
        coverPath = coverStr
    }

    fun getVideoPath(): String? {
        return videoPathStr
    }

    fun setVideoPath(videoPath: String) {
        videoPathStr = videoPath
    }

    /**
     * Only reports the choice to the UI; the set is not stored in this ViewModel.
     */
    fun onTagsSelected(tags: LinkedHashSet<String>) {
        _uiState.postValue(UiState.TagsSelected(tags))
    }

    fun onCoverSelected(imagePath: String) {
        _uiState.postValue(UiState.CoverSelected(imagePath))
    }

    fun onPublish() {
    }

    /**
     * The caller must already have given the retriever its data source; this method only reads the
     * first frame and always releases the retriever.
     */
    fun onVideoSelected(
        videoPath: String,
        retriever: MediaMetadataRetriever,
        cacheDir: File
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Posted before extraction so the UI can show the chosen video even if no frame is
            // obtained.
            _uiState.postValue(UiState.VideoSelected(videoPath))
            try {
                // OPTION_CLOSEST_SYNC at time 0 returns the nearest key frame, which is usually
                // the opening frame; a null result skips both the preview and the thumbnail.
                retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?.also { bitmap ->
                        _uiState.postValue(UiState.VideoPreviewReady(bitmap))
                        // The thumbnail is named after the video's file name inside cacheDir, so
                        // picking the same video again targets the same cache path.
                        videoPath.FileNameWithExtension()?.let { fileName ->
                            val thumbnailFile =
                                File(cacheDir, fileName).absolutePath.let { bitmap.saveToCache(it) }
                            // Only a file that was actually written becomes the cover; otherwise
                            // coverPath keeps its previous value.
                            thumbnailFile?.takeIf { it.exists() }?.also { file ->
                                coverPath = file.absolutePath
                                onCoverSelected(file.absolutePath)
                            }
                        }
                    }
            } catch (e: IllegalArgumentException) {
                // No frame could be extracted; the preview is skipped
            } finally {
                // release can throw IOException on some platform versions; it is swallowed so the
                // finally block cannot fail the coroutine.
                try {
                    retriever.release()
                } catch (e: IOException) {
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }


    /**
     * HTTP callback for one tag page; it keeps a reference to the ViewModel so it can add to
     * tagList and post results.
     */
    private class AllTagsCallback(private val viewModel: PostVideoViewModel, private val page: Int) :
        HttpCallback() {
        override fun createLoadingDialog(): Dialog? {
            return super.createLoadingDialog()
        }

        override fun showLoadingDialog(): Boolean {
            // Only the first page shows a loading dialog, so loading later pages stays silent.
            return page == 1
        }

        override fun onError() {
            super.onError()
            // Even on failure, tags already gathered from earlier pages are still posted as extra
            // tags.
            viewModel.fetchExtraTags()
        }

        override fun onSuccess(code: Int, msg: String, info: Array<String>) {
            if (code == 0) {
                // Converts the String array to TagCategoryBean objects by joining its JSON objects
                // into one JSON array and parsing it.
                val list = JSON.parseArray(info.contentToString(), TagCategoryBean::class.java)
                // Example: after pages adding tags A, B, C, the hot list is [A] and fetchExtraTags
                // later posts [B, C].
                if (list != null) {
                    viewModel.tagList.addAll(list)
                    // HotTagsLoaded is posted again after every successful page, always with the
                    // same first tag.
                    if (viewModel.tagList.isNotEmpty()) viewModel._uiState.postValue(
                        UiState.HotTagsLoaded(
                            viewModel.tagList.toList().subList(0, 1)
                        )
                    )
                    viewModel.fetchExtraTags()
                } else {
                    viewModel.fetchExtraTags()
                }
            } else {
                viewModel.fetchExtraTags()
            }
        }
    }
    /**
     * Shows a hot-tag list supplied by the caller: only its first element is posted, and an empty
     * list posts nothing.
     */
    fun fetchHotTags(hot : List<TagCategoryBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            if (hot.size > 0){
                _uiState.postValue(UiState.HotTagsLoaded(hot.subList(0,1)))
            }
        }
    }

    fun fetchExtraTags() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue keeps only the latest value until the main thread runs, so without this
            // pause ExtraTagsLoaded could replace a HotTagsLoaded posted just before it.
            delay(50)
            // Needs at least two stored tags; with exactly one there are no extra tags and nothing
            // is posted.
            if (tagList.toList().size > 1) {
                _uiState.postValue(UiState.ExtraTagsLoaded(tagList.toList().subList(1, tagList.toList().size)))
            }
        }
    }




    /**
     * The Idle state and the upload cancel happen right away on the calling thread, while the two
     * ids are cleared in a separate IO coroutine.
     */
    fun deletedVideo(filePath: String) {
        // 使用协程启动一个异步操作
        viewModelScope.launch(Dispatchers.IO) {
            videoAid= null
            coverAid = null
        }
        // 重置上传状态并取消上传
        _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Idle))
        UploadManager.cancelUpload(filePath)
    }


    fun fetchAllTags(page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The page number is sent as a string; page 1 also decides whether AllTagsCallback
            // shows its dialog.
            HttpUtil.getShortVideoTopicList(page.toString(), AllTagsCallback(this@PostVideoViewModel, page))
        }
    }

    fun uploadFinish(
        title: String,
        description: String,
        topicIds: String,
        isVip: Boolean,
        coinCost: String,
        isTicketCost: Boolean,
        context: Context
    ) {
        // When either id is still missing the call returns without posting any state.
        if (videoAid != null && coverAid != null) {
            // 使用协程启动一个异步操作
            viewModelScope.launch(Dispatchers.IO) {
                HttpUtil.uploadFinish(
                    title,
                    description,
                    videoAid,
                    coverAid,
                    topicIds,
                    isVip,
                    coinCost,
                    isTicketCost,
                    object : HttpCallback() {
                        // The dialog is built from the passed context, so that context must be
                        // able to host a dialog.
                        override fun createLoadingDialog(): Dialog {
                            return DialogUitl.loadingDialog(context)
                        }

                        override fun showLoadingDialog(): Boolean {
                            return true
                        }

                        override fun onError() {
                            super.onError()
                            _uiState.postValue(
                                UiState.PublishFail(
                                    "PublishFail"
                                )
                            )
                        }

                        override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                            // Code 0 means the post was accepted; any other code posts PublishFail
                            // with the server message.
                            if (code == 0) {

                                // 上传成功，更新状态为准备发布
                                _uiState.postValue(UiState.ReadyToPublish)
                            } else {
                                // 上传失败，更新状态为上传失败
                                _uiState.postValue(
                                    UiState.PublishFail(
                                        msg
                                    )
                                )
                            }
                        }
                    })
            }
        }

    }

    /**
     * Only coverPath is sent to the server; the remaining parameters are not part of this request.
     */
    fun uploadCover(
        coverPath: String,
        title: String,
        description: String,
        topicIds: String,
        isVip: Boolean,
        coinCost: String,
        isTicketCost: Boolean,
        context: Context
    ) {
        // 使用协程启动一个异步操作
        viewModelScope.launch(Dispatchers.IO) {
            // 确保封面文件的有效性
            val coverFile = File(coverPath)
            // A missing file is reported as a cover Error with code 1, and no request is made.
            if (!coverFile.exists()) {
                _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Error("coverFile no exists ", 1)))
                return@launch
            }
            // 上传封面
            _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Idle))
            // The callback runs after this coroutine has moved on; its results reach the UI only
            // through postValue.
            HttpUtil.uploadCover(coverFile, object : HttpCallback() {
                override fun onError() {
                    super.onError()
                    _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Error("ERROR", 1)))
                }

                // Example: info ["{a}", "{b}"] becomes "[{a}, {b}]", which is parsed as a JSON
                // array of tokens.
                override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                    // 将信息解析为JSON字符串
                    val infoJson = Arrays.toString(info)
                    // 将JSON字符串解析为UploadCoverToken对象的列表
                    val coverTokens = JSON.parseArray(infoJson, UploadCoverToken::class.java)
                    // Only the first token is used; an empty or unparsable list and a nonzero code
                    // all post the same cover Error.
                    if (!coverTokens.isNullOrEmpty()) {
                        if (code == 0) {
                            coverAid = coverTokens[0].coverAid
                            _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Success(coverTokens[0].coverAid,coverTokens[0].url)))
                        } else {
                            _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Error("coverTokens fail ", 1)))
                        }
                    } else {
                        _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Error("coverTokens fail ", 1)))
                    }
                }

                override fun uploadProgress(progress: Progress?) {
                    super.uploadProgress(progress)
                    // The fraction runs from 0 to 1, so 0.426 becomes 42 percent; a null progress
                    // reports 0.
                    val percent=((progress?.fraction?:0f)*100).toInt()
                    _uiState.postValue(UiState.CoverUploadStatus(UploadStatus.Uploading(percent)))
                }
            })
        }
    }

    /**
     * Clears the ids and both paths so a new video can be posted; the tag lists are kept.
     */
    fun resetUploadState() {
        viewModelScope.launch(Dispatchers.IO) {
            videoAid = null
            coverAid = null
            coverPath = null
            videoPathStr = null
            // 重置上传状态
            _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Idle))
        }
    }

    /**
     * Starts only the cover upload; the video upload and uploadFinish have to be triggered
     * separately by the caller.
     */
    fun uploadAll(
        title: String,
        description: String,
        topicIds: String,
        isVip: Boolean,
        coinCost: String,
        isTicketCost: Boolean,
        context: Context
    ) {
        coverPath?.let {
            // 上传封面
            uploadCover(
                it,
                title,
                description,
                topicIds,
                isVip,
                coinCost,
                isTicketCost, context
            )
        }
    }


/**
 * Set by uploadVideo or setVideoPath and cleared by resetUploadState.
 */
var   videoPathStr :String? = null

    /**
     * Uses the coverAid stored at the moment the coroutine runs, which is null unless a cover
     * upload has already succeeded or setCoverAid was called.
     */
    fun uploadVideo(
        videoPath: String,
        title: String,
        description: String,
        topicIds: String,
        isVip: Boolean,
        coinCost: String,
        isTicketCost: Boolean,
        context: Context
    ) {
        videoPathStr = videoPath
        // 使用协程启动一个异步操作
        viewModelScope.launch(Dispatchers.IO) {
            // 获取视频上传的token
            val coverResult = VideoTokenUtil.getVideoToken(coverAid)
            val videoTokens = JSON.parseArray(coverResult, UploadVideoToken::class.java)
            if (videoTokens.isNullOrEmpty()) {
                // 获取视频token失败，更新状态为上传失败
                _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Error("videoToken fail",1)))
            } else {
                // 获取视频token成功，更新状态为准备上传视频
                videoAid = videoTokens[0].videoAid
                // The video id is stored before the upload starts, so it is already set even if
                // the transfer later fails.
                _uiState.postValue(UiState.VideoUploadStatus(UploadStatus.Prepare(videoTokens[0].videoAid)))
                // 上传视频
                UploadManager.uploadFile(
                    videoPath,
                    videoTokens[0].upload_server,
                    videoTokens[0].token,
                    videoTokens[0].type
                )
            }
        }
    }

    /**
     * Runs in viewModelScope, so the retry is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    fun uploadVideoRetry(){
        viewModelScope.launch {
            UploadManager.retryFailedChunks()
        }
    }

}
