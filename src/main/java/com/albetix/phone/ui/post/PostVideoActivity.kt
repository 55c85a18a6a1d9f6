/*
 * Lets the user build a video post by picking a video and a cover from the media store, entering a
 * title, choosing up to five topic tags and a pay-to-watch mode and price, and handing it all to
 * PostVideoViewModel for upload and publishing. The draft lives in an UploadMedia object that is
 * serialized with Gson into SpUtil under "upload_media_table" after most edits and on pause, and
 * main() restores it on the next launch. Control runs one way: clicks and picker results call
 * view-model methods, and the view model answers through the uiState LiveData, whose single
 * observer updates the views and the draft. Selected tags are kept in selectedTagsSet as fastjson
 * strings of TagCategoryBean and are compared by parsed id, and updateSelectedTags redraws them
 * and saves the draft.
 */
package com.albetix.phone.ui.post

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.demo.upload.UploadManager
import com.demo.upload.UploadMedia
import com.demo.upload.UploadStatus
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.albetix.phone.AppConfig
import com.albetix.phone.R
import com.albetix.phone.activity.AbsActivity
import com.albetix.phone.activity.ChooseTopicActivity
import com.albetix.phone.activity.MyCreateActivity
import com.albetix.phone.bean.TagCategoryBean
import com.albetix.phone.databinding.ItemChooseTagBinding
import com.albetix.phone.databinding.PostVideoActivityBinding
import com.albetix.phone.dialog.PostRulesDialog
import com.albetix.phone.dialog.SelectedVideoPriceDialog
import com.albetix.phone.glide.ImgLoader
import com.albetix.phone.http.HttpClient
import com.albetix.phone.utils.BroadcastManager
import com.albetix.phone.utils.ProcessResultUtil
import com.albetix.phone.utils.SpUtil
import com.albetix.phone.utils.WordUtil
import com.albetix.phone.utils.convertAndFormatCurrency

/**
 * Implements View.OnClickListener so one onClick serves the pickers, the post button, back and the
 * pay-mode views, and the price dialog's listener so SelectedVideoPriceDialog reports its choice
 * through onSelectedResult.
 */
class PostVideoActivity : AbsActivity(), View.OnClickListener,
    SelectedVideoPriceDialog.OnSelectedResultListener {

    /**
     * Read from the "isFromMyCreatePage" extra in main(). When true, a successful publish only
     * finishes this screen instead of also opening MyCreateActivity.
     */
    var isFromCreatePage = false
    /**
     * Created in main(); until then selectImageFile and selectVideoFile reach it through a
     * null-safe call and so do nothing.
     */
    var mProcessResultUtil: ProcessResultUtil? = null
    private var mSelectedVideoPriceDialog: SelectedVideoPriceDialog? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Shown by showRulesDialog when the view model reports LoadingTags or the help icon is tapped.
     * It is dismissed on ReadyToPublish and in onDestroy.
     */
    var postRulesDialog: PostRulesDialog? = null
    /**
     * Registered in selectedTagsResultCallback from main() and launched when ExtraTagsLoaded
     * arrives. The Activity Result API requires registration before the activity reaches STARTED,
     * so this must not be moved into a click handler.
     */
    var selectedTagsLauncher: ActivityResultLauncher<Intent>? = null
    val gson = Gson()
    /**
     * The draft that gets persisted. It is replaced by a fresh instance when the user deletes the
     * video and after a successful publish.
     */
    var uploadMedia = UploadMedia()
    /**
     * Lazy so that onCreate can hand it to mBinding before super.onCreate. The first access
     * inflates the layout.
     */
    private val binding by lazy { PostVideoActivityBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProvider(this)[PostVideoViewModel::class.java] }
    /**
     * LinkedHashSet keeps tags in selection order, which is the order updateSelectedTags draws
     * them and postVideoAndCover joins their ids. Entries are JSON strings, so the same tag with a
     * different selected flag is a different string. For that reason removals look for a matching
     * parsed id instead of an equal string.
     */
    val selectedTagsSet = LinkedHashSet<String>()
    /**
     * 1 means everyone may watch and 2 means VIP only; postVideoAndCover turns 2 into isVip =
     * true.
     */
    private var selectedPayToWatch = 1
    /**
     * These three defaults are the same values the delete button restores: tickets on, type 3 and
     * price "0", which onSelectedResult shows as the free label.
     */
    private var isTickets: Boolean = true
    private var selectedType: Int = 3
    private var selectedPrice: String = "0"

    /**
     * Passed to the permission helper. The picked video comes back in onActivityResult under
     * REQUEST_SELECT_VIDEO_CODE.
     */
    private val mSelecteVideoRunnable = Runnable {
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            ), REQUEST_SELECT_VIDEO_CODE
        )
    }

    /**
     * Passed to the permission helper. The picked image comes back in onActivityResult under
     * REQUEST_SELECT_IMAGE_CODE.
     */
    private val mSelecteImageRunnable = Runnable {
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), REQUEST_SELECT_IMAGE_CODE
        )
    }

    /**
     * Snapshot of the last post attempt, taken in postVideoAndCover. The retry dialog, the
     * cover-upload success branch and the video-upload success branch reuse these fields, so
     * follow-up calls send the same title, tags and price as the original attempt.
     */
    var isVipM: Boolean = false
    var coinCostM: String = ""
    var isTicketCostM: Boolean = false
    var titleM = ""
    var descriptionM = ""
    var topicIdsM = ""

    override fun getLayoutId(): Int = R.layout.post_video_activity

    /**
     * Restores any saved draft, installs the uiState observer, wires the listeners and finally
     * requests the hot tags. The draft is restored before any tag chips exist, so selection for
     * hot tags is applied later, in the HotTagsLoaded branch, by matching ids against
     * selectedTagsSet.
     */
    override fun main() {
        // Gives UploadManager the app's shared OkHttp client before any upload can be started from
        // this screen.
        UploadManager.init(HttpClient.getInstance().okHttpClient3)
        isFromCreatePage = intent.getBooleanExtra("isFromMyCreatePage",false)
        // A stored draft is parsed back into UploadMedia. A null parse result leaves the fresh
        // instance in place, and no restore happens.
        val uploadMediaStr = SpUtil.getInstance().getStringValue("upload_media_table")
        uploadMediaStr?.let {
            val tmp = gson.fromJson(uploadMediaStr, UploadMedia::class.java)
            if (tmp == null) return@let
            uploadMedia = tmp
            binding.delete.visibility = View.VISIBLE
            binding.editTitle.setText(tmp.title)

            tmp.apply {
                // With a saved video path, the add-video panel is swapped for the cover panel and
                // the view model is reseeded with the aid and paths, so the user can post without
                // picking the video again. If no cover was chosen, the video path doubles as the
                // cover path, so a draft holding only a video still passes the cover check in
                // postVideoAndCover.
                if (!media_path.isNullOrBlank()) {
                    binding.clAddVideo.visibility = View.GONE
                    binding.clAddPic.visibility = View.VISIBLE
                    ImgLoader.displayMediaImg(tmp.media_path, binding.cover)
                    if (tmp.cover_path.isNullOrBlank()) tmp.cover_path = tmp.media_path
                    ImgLoader.displayMediaImg(tmp.cover_path, binding.videoCover)
                    viewModel.setVideoAid(tmp.video_aid)
                    viewModel.setVideoPath(tmp.media_path)
                    viewModel.setCoverPath(tmp.cover_path)
                }
                // The cover aid is restored only when a cover upload had succeeded earlier and
                // stored a non-empty cover_aid.
                if (!cover_path.isNullOrBlank() && !TextUtils.isEmpty(uploadMedia.cover_aid)) {
                    ImgLoader.displayMediaImg(tmp.cover_path, binding.videoCover)
                    viewModel.setCoverAid(tmp.cover_aid)
                }
            }
            // Each saved tag is put back into selectedTagsSet. The scan of hotTags children finds
            // no tag chips yet, because chips are only inflated by the HotTagsLoaded branch after
            // fetchAllTags runs at the end of main().
            uploadMedia.selectedTags.forEach { tmpTag ->
                selectedTagsSet.add(tmpTag)
                for (i in 0 until binding.hotTags.childCount) {
                    val childView = binding.hotTags.getChildAt(i)
                    val viewTag = childView?.tag
                    if (viewTag is TagCategoryBean) {
                        if (JSON.toJSONString(viewTag) == tmpTag) childView?.isSelected = true
                    }
                }
            }

            // selectedPayToWatch writes isVip back into the draft and sets the two check icons.
            // onSelectedResult then rebuilds the price label from the restored type, price and
            // tickets flag.
            selectedPayToWatch(tmp.isVip)
            selectedType = tmp.selectedType
            selectedPrice = tmp.price
            isTickets = tmp.isTickets
            onSelectedResult(tmp.selectedType, tmp.price, tmp.isTickets)
        }

        // 观察UI状态变化
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is UiState.LoadingTags -> {
                    // Each LoadingTags state opens a new rules dialog. It closes only on
                    // ReadyToPublish, in onDestroy, or by the user.
                    showRulesDialog()
                }

                is UiState.HotTagsLoaded -> {
                    // Every child of every loaded category becomes a chip appended to hotTags. The
                    // bean itself is stored as the view's tag, and main()'s restore loop looks it
                    // up by that tag.
                    state
                        .tags
                        .forEach { tag ->
                            tag.children.forEach { item ->
                                val itemBinding = ItemChooseTagBinding.inflate(
                                    layoutInflater,
                                    binding.hotTags,
                                    true
                                )
                                itemBinding.tag.tag = item
                                // The flag is reset first, so only an id match against
                                // selectedTagsSet can mark a chip as selected.
                                item.selected = false
                                val isExits = selectedTagsSet.any {
                                    JSON.parseObject(it, TagCategoryBean::class.java).id == item.id
                                }
                                if (isExits) {
                                    item.selected = true
                                }
                                itemBinding.tag.text = String.format("# %s", item.name)
                                itemBinding.tag.isSelected = item.selected
                                // A tap toggles the chip. Deselecting removes the set entry with
                                // the same id, and selecting adds the bean's JSON. Either way,
                                // updateSelectedTags then redraws the selected row and saves the
                                // draft.
                                itemBinding.tag.setOnClickListener {
                                    currentFocus?.let { focusedView ->
                                        hideKeyboard(
                                            focusedView
                                        )
                                    }
                                    it.isSelected = !it.isSelected
                                    item.selected = it.isSelected
                                    if (!it.isSelected) {
                                        // The break right after remove is required, because
                                        // continuing to iterate a LinkedHashSet after removing
                                        // from it throws ConcurrentModificationException.
                                        for (tmp in selectedTagsSet) {
                                            val tmpItem =
                                                JSON.parseObject(tmp, TagCategoryBean::class.java)
                                            if (tmpItem.id == item.id) {
                                                selectedTagsSet.remove(tmp)
                                                break
                                            }
                                        }
                                    } else {//如果要选中
                                        // Caps the selection at five. For example, with five tags
                                        // chosen, tapping a sixth first flips it to selected, then
                                        // this branch flips it back, shows a toast and leaves the
                                        // set at five.
                                        if (selectedTagsSet.size >= 5) {
                                            it.isSelected = !it.isSelected
                                            item.selected = it.isSelected
                                            ToastUtils.show(
                                                WordUtil.getString(
                                                    R.string.chooseTagLimit
                                                )
                                            )
                                            return@setOnClickListener
                                        }
                                        selectedTagsSet.add(JSON.toJSONString(item))
                                    }
                                    updateSelectedTags()
                                }
                            }
                        }
                }

                is UiState.ExtraTagsLoaded -> {
                    // An empty list opens nothing. Each child's selected flag is recomputed by id
                    // from selectedTagsSet, so ChooseTopicActivity opens showing the current
                    // choices, and the current count is passed alongside.
                    if (state.tags.isNotEmpty()) {
                        state.tags.forEach { all ->
                            all.children.forEach { child ->
                                child.selected = selectedTagsSet.any {
                                    JSON.parseObject(it, TagCategoryBean::class.java).id == child.id
                                }
                            }
                        }
                        val intent = Intent(this, ChooseTopicActivity::class.java)
                        intent.putExtra("tagList", ArrayList(state.tags))
                        intent.putExtra("selectedListSize", selectedTagsSet.size)
                        selectedTagsLauncher?.launch(intent)
                    }
                }

                is UiState.TagsSelected -> {
                    state.tags.toString()
                }

                is UiState.VideoSelected -> {
                    // The picked path is recorded in the draft and in the view model, then saved.
                    // The upload card is reset through showUploadVideoProgressDialog, and the
                    // thumbnail is shown.
                    uploadMedia.media_path = state.videoPath
                    viewModel.setVideoPath(state.videoPath)
                    SpUtil.getInstance().setStringValue(
                        "upload_media_table",
                        gson.toJson(uploadMedia)
                    )
                    binding.delete.visibility = View.VISIBLE
                    showUploadVideoProgressDialog()
                    ImgLoader.displayMediaImg(state.videoPath, binding.cover)
                }

                is UiState.CoverSelected -> {
                    // The cover path is recorded in the draft and in the view model and saved.
                    // This branch does not start a cover upload itself.
                    ImgLoader.displayMediaImg(state.imagePath, binding.videoCover)
                    uploadMedia.cover_path = state.imagePath
                    viewModel.setCoverPath(state.imagePath)
                    SpUtil.getInstance().setStringValue(
                        "upload_media_table",
                        gson.toJson(uploadMedia)
                    )
                }

                is UiState.VideoPreviewReady -> {
                    // 预览图片加载完成
                    binding.videoCover.setImageBitmap(state.bitmap)
                }

                is UiState.VideoUploadStatus -> {
                    // Video upload states drive the upload card, the two progress bars and the
                    // post button.
                    when (val status = state.status) {
                        is UploadStatus.Idle -> {
                            binding.videoUploadCard.visibility = View.VISIBLE
                        }

                        is UploadStatus.Prepare -> {
                            binding.ivAddVideo.visibility = View.GONE
                            // The Prepare message is stored as video_aid and saved, so a restored
                            // draft can reseed the view model's aid in main().
                            uploadMedia.video_aid = status.message
                            SpUtil.getInstance().setStringValue(
                                "upload_media_table",
                                gson.toJson(uploadMedia)
                            )
                        }

                        is UploadStatus.Uploading -> {
                            binding.ivAddVideo.visibility = View.GONE
                            binding.videoUploadProgress.visibility = View.VISIBLE

                            // The card may still be hidden by showUploadVideoProgressDialog, so
                            // the first progress update makes it visible again.
                            if (binding.videoUploadCard.visibility != View.VISIBLE)
                                binding.videoUploadCard.visibility = View.VISIBLE
                            binding.videoUploadProgress.progress = status.progress
                            binding.progressPost.progress = status.progress
                            // The button text reads the percentage back from the bar. For example,
                            // a progress of 42 shows the pushingVideo string followed by "42%".
                            binding.tvPostButtonProcess.text =
                                WordUtil.getString(R.string.pushingVideo) + "${binding.videoUploadProgress.progress}%"
                        }

                        is UploadStatus.Success -> {
                            // After the card is hidden, uploadFinish runs 500 ms later with the
                            // snapshot fields. It is posted on a view, so it runs on the main
                            // thread.
                            binding.videoUploadProgress.visibility = View.GONE
                            binding.videoUploadCard.visibility = View.GONE
                            binding.clAddPic.visibility = View.VISIBLE
                            binding.videoUploadCard.postDelayed({
                                viewModel.uploadFinish(
                                    titleM,
                                    descriptionM,
                                    topicIdsM,
                                    isVipM,
                                    coinCostM,
                                    isTicketCostM,
                                    mContext
                                )
                            }, 500)
                        }

                        is UploadStatus.ErrorRetry -> {
                            // Code -2 only hides the progress bar and card, leaving the post
                            // button and icon untouched and showing no dialog.
                            if (status.code == -2) {
                                binding.videoUploadProgress.visibility = View.GONE
                                binding.videoUploadCard.visibility = View.GONE
                                return@observe
                            }
                            // Puts the post button back in its idle state and shows the error icon
                            // with the retry text. The dialog's retry calls uploadVideo again with
                            // the view model's video path and the snapshot fields; without a video
                            // path, the retry only changes the button.
                            binding.tvPost.text = WordUtil.getString(R.string.pushVideo)
                            binding.tvPost.isEnabled = true
                            binding.loPostButton.visibility = View.GONE
                            binding.progressPost.progress = 0
                            binding.tvPostButtonProcess.text =
                                WordUtil.getString(R.string.pushVideo)

                            binding.ivAddVideo.visibility = View.VISIBLE
                            binding.ivAddVideo.setImageResource(R.drawable.upload_error)
                            binding.tvAddVideo.text =
                                WordUtil.getString(R.string.video_uploadRetryfailed)

                            val builder = AlertDialog.Builder(mContext)
                            builder.setTitle(WordUtil.getString(R.string.video_uploadfailed))
                                .setMessage(WordUtil.getString(R.string.video_uploadfailed_detail1))
                                .setNegativeButton(
                                    WordUtil.getString(R.string.publictool_cancel)
                                ) { dialog, _ -> dialog.dismiss() }
                                .setPositiveButton(
                                    WordUtil.getString(R.string.upload)
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    binding.tvPost.text =
                                        WordUtil.getString(R.string.pushingVideo)
                                    binding.tvPost.isEnabled = false
                                    binding.loPostButton.visibility = View.VISIBLE
                                    viewModel.getVideoPath()?.let {
                                        viewModel.uploadVideo(
                                            it,
                                            titleM,
                                            descriptionM,
                                            topicIdsM,
                                            isVipM,
                                            coinCostM,
                                            isTicketCostM,
                                            mContext
                                        )
                                    }
                                }.show()
                        }

                        is UploadStatus.Error -> {
                            // Code -2 is handled the same way as in ErrorRetry: the progress bar
                            // and card are hidden, and nothing else changes.
                            if (status.code == -2) {
                                binding.videoUploadProgress.visibility = View.GONE
                                binding.videoUploadCard.visibility = View.GONE
                                return@observe
                            }
                            // Unlike ErrorRetry, this dialog's retry calls uploadVideoRetry with
                            // no arguments, and it shows a different detail message.
                            binding.ivAddVideo.visibility = View.VISIBLE
                            binding.ivAddVideo.setImageResource(R.drawable.upload_error)
                            binding.tvAddVideo.text =
                                WordUtil.getString(R.string.video_uploadfailed)
                            binding.tvPost.text =
                                WordUtil.getString(R.string.pushVideo)
                            binding.tvPost.isEnabled = true
                            binding.loPostButton.visibility = View.GONE
                            binding.progressPost.progress = 0
                            binding.tvPostButtonProcess.text =
                                WordUtil.getString(R.string.pushVideo)
                            val builder = AlertDialog.Builder(mContext)
                            builder.setTitle(WordUtil.getString(R.string.video_uploadfailed))
                                .setMessage(WordUtil.getString(R.string.video_uploadfailed_detail))
                                .setNegativeButton(
                                    WordUtil.getString(R.string.publictool_cancel)
                                ) { dialog, _ -> dialog.dismiss() }
                                .setPositiveButton(
                                    WordUtil.getString(R.string.upload)
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    binding.tvPost.text =
                                        WordUtil.getString(R.string.pushingVideo)
                                    binding.tvPost.isEnabled = false
                                    binding.loPostButton.visibility = View.VISIBLE
                                    viewModel.uploadVideoRetry()
                                }.show()
                        }
                    }
                }

                is UiState.CoverUploadStatus -> {
                    // Cover upload states update cover_aid. A null status is ignored.
                    state.status?.let { status ->
                        when (status) {
                            is UploadStatus.Idle -> {
                                // Idle clears cover_aid only in memory. It reaches storage with
                                // the next save.
                                uploadMedia.cover_aid = ""
                            }

                            is UploadStatus.Prepare -> {

                            }

                            is UploadStatus.Uploading -> {
                            }

                            is UploadStatus.Success -> {
                                // The cover aid is saved first, and then the video upload is
                                // started with the snapshot fields. In this branch, the video
                                // upload begins only after a cover aid is known.
                                uploadMedia.cover_aid = status.message
                                SpUtil.getInstance().setStringValue(
                                    "upload_media_table",
                                    gson.toJson(uploadMedia)
                                )
                                viewModel.getVideoPath()?.let {
                                    viewModel.uploadVideo(
                                        it,
                                        titleM,
                                        descriptionM,
                                        topicIdsM,
                                        isVipM,
                                        coinCostM,
                                        isTicketCostM,
                                        mContext
                                    )
                                }
                            }

                            is UploadStatus.Error, is UploadStatus.ErrorRetry -> {
                                // Both failure kinds clear the cover aid, save the draft and
                                // return the post button to its idle state, so the user can try
                                // again.
                                ToastUtils.show(WordUtil.getString(R.string.video_changeCover_failed))
                                uploadMedia.cover_aid = ""
                                SpUtil.getInstance().setStringValue(
                                    "upload_media_table",
                                    gson.toJson(uploadMedia)
                                )

                                binding.tvPost.text = WordUtil.getString(R.string.pushVideo)
                                binding.tvPost.isEnabled = true
                                binding.loPostButton.visibility = View.GONE
                                binding.progressPost.progress = 0
                                binding.tvPostButtonProcess.text =
                                    WordUtil.getString(R.string.pushVideo)
                            }
                        }
                    }
                }

                is UiState.ReadyToPublish -> {
                    // On publish, the rules dialog is dismissed and the draft is cleared both in
                    // memory and in storage. The user is then sent to MyCreateActivity unless they
                    // came from it. Finally this screen finishes and "UpdateUploadVideoList" is
                    // broadcast.
                    this.postRulesDialog?.dismiss()
                    this.postRulesDialog = null
                    uploadMedia = UploadMedia()
                    SpUtil.getInstance().removeValue("upload_media_table")
                    ToastUtils.show(WordUtil.getString(R.string.pushSuccess))
                    hideProgress()
                    if (!isFromCreatePage) {
                        // The flag is set before the activity is started, so it is already in
                        // place when MyCreateActivity opens.
                        MyCreateActivity.isFromPost = true
                        startActivity(Intent(this, MyCreateActivity::class.java))
                    }
                    this.apply {
                        finish()
                        BroadcastManager
                            .getInstance(mContext)
                            .sendBroadcast("UpdateUploadVideoList")
                    }
                }

                is UiState.PublishFail -> {
                    // The failure reason is appended to the toast, and the post button is reset.
                    // The draft is kept, so the user can post again.
                    ToastUtils.show(WordUtil.getString(R.string.pushFailed) + state.reason)
                    hideProgress()
                    binding.tvPost.text = WordUtil.getString(R.string.pushVideo)
                    binding.tvPost.isEnabled = true
                    binding.loPostButton.visibility = View.GONE
                    binding.progressPost.progress = 0
                    binding.tvPostButtonProcess.text =
                        WordUtil.getString(R.string.pushVideo)
                }

                is UiState.ObtainTagFail -> {
                }

                else -> {
                }
            }
        }

        // Registers selectedTagsLauncher here, during main(), instead of at click time.
        selectedTagsResultCallback()

        // Hooks up the pay-mode views and the price row. The first call also applies the isVip
        // value restored above.
        setPayToWatch()
        setVideoPrice()

        binding.editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit updates the title in memory. It reaches storage with the next save,
                // such as onPause or updateSelectedTags.
                uploadMedia.title = s?.toString() ?: ""
            }
        })
        mProcessResultUtil = ProcessResultUtil(this)
        binding.clAddVideo.setOnClickListener(this)
        binding.clAddPic.setOnClickListener(this)
        binding.tvPost.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        // The help icon opens a new rules dialog on each tap.
        binding.ivHelp.setOnClickListener { showRulesDialog() }

        binding.moreTag.setOnClickListener {
            // The result arrives as ExtraTagsLoaded, which opens ChooseTopicActivity through
            // selectedTagsLauncher.
            viewModel.fetchExtraTags()
        }

        // Deleting asks the view model to delete the media path, swaps the panels back and starts
        // a new draft. Removing the key and then writing an empty UploadMedia leaves the JSON of
        // an empty draft in storage.
        binding.delete.setOnClickListener {
            viewModel.deletedVideo(uploadMedia.media_path)
            binding.clAddPic.visibility = View.GONE
            binding.clAddVideo.visibility = View.VISIBLE
            uploadMedia = UploadMedia()
            SpUtil.getInstance().removeValue("upload_media_table")
            SpUtil.getInstance().setStringValue(
                "upload_media_table",
                gson.toJson(UploadMedia())
            )
            binding.editTitle.setText("")
            selectedTagsSet.clear()
            // Unselects every hot-tag chip to match the now-empty selectedTagsSet.
            for (i in 0 until binding.hotTags.childCount) {
                val viewTag = binding.hotTags.getChildAt(i)
                if (viewTag != null) {
                    viewTag.isSelected = false
                }
            }
            // With an empty set, this clears the selected-tags row and saves the draft with an
            // empty tag list.
            updateSelectedTags()
            binding.videoCover.setImageDrawable(null)
            binding.cover.setImageDrawable(null)
            ImgLoader.clearImageView(binding.videoCover)
            ImgLoader.clearImageView(binding.cover)
            binding.ivAddVideo.setImageResource(R.mipmap.ic_add)
            binding.ivAddVideo.visibility = View.VISIBLE
            // Resets the upload state and the price defaults. onSelectedResult then redraws the
            // label as free and writes those defaults into the new draft.
            viewModel.resetUploadState()
            isTickets = true
            selectedType = 3
            selectedPrice = "0"
            onSelectedResult(selectedType, selectedPrice, isTickets)
            ToastUtils.show(R.string.LotteryBetVC_DeleteSuccess)
        }

        // Runs after the observer is installed. The hot tags come back as HotTagsLoaded and are
        // matched against the selectedTagsSet restored above.
        viewModel.fetchAllTags(1)
    }

    /**
     * Checks, in order, the trimmed title, the video path, the cover path and at least one tag;
     * the first failed check shows a toast and stops. Otherwise it disables the post button,
     * snapshots the request fields and calls uploadAll.
     */
    private fun postVideoAndCover() {
        // Pay mode 2 means VIP only.
        val isVip = selectedPayToWatch == 2
        var titleText = this.binding.editTitle.getText().toString()

        // This hand-rolled loop trims from both ends every char with code <= 32, like
        // String.trim(). For example "  Hi \n" becomes "Hi". A blank or all-space title ends with
        // start past end, giving "", which the emptiness check below rejects.
        var start = 0
        var end = titleText.length - 1
        var startFound = false
        while (start <= end) {
            val char = if (startFound) titleText[end] else titleText[start]
            val isSpace = char.code <= 32
            if (!startFound) {
                if (!isSpace) {
                    startFound = true
                } else {
                    start++
                }
            } else if (!isSpace) {
                break
            } else {
                end--
            }
        }
        titleText = titleText.substring(start, end + 1)
        if (TextUtils.isEmpty(titleText)) {
            ToastUtils.show(WordUtil.getString(R.string.titleCantEmpty))
            return
        } else if (TextUtils.isEmpty(viewModel.getVideoPath())) {
            ToastUtils.show(WordUtil.getString(R.string.chooseVideo))
            return
        } else if (TextUtils.isEmpty(viewModel.getCoverPath())) {
            ToastUtils.show(WordUtil.getString(R.string.chooseCover))
            return
        } else if (selectedTagsSet.isEmpty()) {
            ToastUtils.show(WordUtil.getString(R.string.chooseTag))
            return
        } else {
           // Each stored tag is parsed for its id, and entries that fail to parse are skipped. For
           // example, tags with ids 7 and 12 become "7,12".
           val selectedIds =  ArrayList<String>().apply {
                selectedTagsSet.forEach {
                    try {
                        val item = JSON.parseObject(it, TagCategoryBean::class.java)
                        this.add(item.id.toString())
                    }catch (e: Exception){
                    }
                }
            }
            binding.tvPost.text = WordUtil.getString(R.string.pushingVideo)
            binding.tvPost.isEnabled = false
            binding.loPostButton.visibility = View.VISIBLE
            val tags = selectedIds.joinToString(",")
            titleM = titleText
            descriptionM = ""
            topicIdsM = tags
            isVipM = isVip
            // Snapshots the price and tickets flag that onSelectedResult last set, so later
            // retries reuse them.
            val coinMount = this.selectedPrice
            coinCostM = coinMount
            val isTiket = this.isTickets
            isTicketCostM = isTiket
            viewModel.uploadAll(titleText, "", tags, isVip, coinMount, isTiket, mContext)
        }
    }

    /**
     * Looks up the file-system path behind a content URI by reading the DATA column of the first
     * row. It returns null when the query returns no cursor, and the cursor is closed on every
     * exit.
     */
    private fun getRealPathFromURI(contentUri: Uri): String? {
        var res: String? = null
        var cursor: Cursor? = null
        try {
            // MediaStore.Images.Media.DATA is the shared MediaColumns "_data" column, so this
            // lookup also serves the video URIs from the video picker.
            val proj = arrayOf<String>(MediaStore.Images.Media.DATA)
            cursor = contentResolver.query(contentUri, proj, null, null, null)
            val column_index =
                cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor?.moveToFirst()
            if (column_index != null) {
                res = cursor?.getString(column_index)
            }
        } finally {
            cursor?.close()
        }
        return res
    }

    /**
     * Asks for the same four permissions as the video picker, then passes the image-picker
     * runnable to the permission helper.
     */
    private fun selectImageFile() {
        val perms = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        mProcessResultUtil?.requestPermissions(perms, mSelecteImageRunnable)
    }

    /**
     * Refuses to open the picker while the latest uiState is a video upload in progress. Only the
     * current LiveData value is checked, so any later state, such as CoverSelected, lets the
     * picker open.
     */
    private fun selectVideoFile() {
        (viewModel.uiState.value as? UiState.VideoUploadStatus)?.let {
            (it.status as? UploadStatus.Uploading)?.let {
                ToastUtils.show(WordUtil.getString(R.string.videoUploading))
                return
            }
        }

        val perms = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        mProcessResultUtil?.requestPermissions(perms, mSelecteVideoRunnable)
    }

    /**
     * A null intent is ignored whatever the result code, and only RESULT_OK results are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_SELECT_VIDEO_CODE -> {
                    val uri: Uri? = data.data
                    val retriever = MediaMetadataRetriever()
                    // The retriever is handed to the view model along with the path, which it uses
                    // for preview or metadata. It is released here only when no path is found.
                    retriever.setDataSource(this, uri)
                    // The panels switch before the path is resolved, so the cover panel shows even
                    // when no file path can be found for the URI.
                    binding.clAddVideo.visibility = View.GONE
                    binding.clAddPic.visibility = View.VISIBLE
                    val videoPath = uri?.let { getRealPathFromURI(it) }
                    if (videoPath != null) {
                        viewModel.onVideoSelected(videoPath, retriever, cacheDir)
                    } else {
                        retriever.release()
                    }
                    uri?.path
                }

                // The cover path is saved into the draft and passed to the view model, which
                // reports back through CoverSelected. A URI with no resolvable path is ignored.
                REQUEST_SELECT_IMAGE_CODE -> {
                    val uri: Uri? = data.data
                    uri?.let {
                        getRealPathFromURI(it)?.let { coverPath ->
                            uploadMedia.cover_path = coverPath
                            SpUtil.getInstance().setStringValue(
                                "upload_media_table",
                                gson.toJson(uploadMedia)
                            )
                            viewModel.onCoverSelected(coverPath)
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges the tags returned by ChooseTopicActivity under "otherTagList" into selectedTagsSet. A
     * selected tag is added as its JSON string, which the set ignores if that exact string is
     * already present. An unselected tag removes the entry with the same id. For example, if the
     * set holds A and the result has A unselected and B selected, A is removed and B is added.
     */
    private fun selectedTagsResultCallback() {
        selectedTagsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
                res.data?.let { intent ->
                    intent.getParcelableArrayListExtra<TagCategoryBean>("otherTagList")
                        ?.let { tmp ->
                            val tmpMap = HashMap<String, Boolean>()
                            // The map keys each returned bean by its JSON string. HashMap gives no
                            // order, so tags added here join the set in hash order.
                            tmp.forEach {
                                val key = JSON.toJSONString(it)
                                tmpMap[key] = it.selected
                            }
                            tmpMap.forEach { (t, u) ->
                                if (selectedTagsSet.size > 0) {
                                    // For a selected tag, the loop adds it on the first pass and
                                    // stops. For an unselected tag, it scans until an id matches,
                                    // removes that entry and breaks, which avoids iterating the
                                    // set after changing it.
                                    for (tmpTag in selectedTagsSet) {
                                        val tmpItem =
                                            JSON.parseObject(tmpTag, TagCategoryBean::class.java)
                                        val needJson =
                                            JSON.parseObject(t, TagCategoryBean::class.java)
                                        if (needJson.id == tmpItem.id && !u) {//已经存在而且不是选中的
                                            selectedTagsSet.remove(tmpTag)
                                            break
                                        } else if (u) {
                                            selectedTagsSet.add(t)
                                            break
                                        }
                                    }
                                } else if (u) {
                                    selectedTagsSet.add(t)
                                }
                            }

                            // Redraws the selected-tags row and saves the merged tags into the
                            // draft.
                            updateSelectedTags()
                        }
                }
            }
    }

    /**
     * Hides the add icon and the upload card and zeroes the progress bar. The first Uploading
     * state makes the card visible again.
     */
    private fun showUploadVideoProgressDialog() {
        binding.ivAddVideo.visibility = View.GONE
        binding.videoUploadCard.visibility = View.GONE
        binding.videoUploadProgress.progress = 0
    }

    /**
     * Records the mode in the draft and in selectedPayToWatch (2 for VIP, 1 for everyone) and
     * swaps the checked icon between the two options.
     */
    private fun selectedPayToWatch(isVip: Boolean) {
        uploadMedia.isVip = isVip
        if (isVip) {
            selectedPayToWatch = 2
            binding.ivPayAllCheck.setImageResource(R.mipmap.ic_pay_to_watch_normal)
            binding.ivPayVipCheck.setImageResource(R.mipmap.ic_pay_to_watch_checked)
        } else {
            selectedPayToWatch = 1
            binding.ivPayAllCheck.setImageResource(R.mipmap.ic_pay_to_watch_checked)
            binding.ivPayVipCheck.setImageResource(R.mipmap.ic_pay_to_watch_normal)
        }
    }

    /**
     * Binds both label and icon for each option and applies the mode stored in the draft.
     */
    private fun setPayToWatch() {
        binding.tvPayToWatchAll.setOnClickListener(this)
        binding.ivPayAllCheck.setOnClickListener(this)
        binding.tvPayToWatchVip.setOnClickListener(this)
        binding.ivPayVipCheck.setOnClickListener(this)
        selectedPayToWatch(uploadMedia.isVip)
    }

    private fun setVideoPrice() {
        binding.llVideoPriceSelect.setOnClickListener { showSelectedVideoPriceDialog() }
    }

    /**
     * Creates a new dialog on each call and keeps only the latest one in postRulesDialog, which is
     * the one ReadyToPublish and onDestroy dismiss.
     */
    fun showRulesDialog() {
        postRulesDialog = PostRulesDialog.newInstance()
        postRulesDialog?.show(supportFragmentManager, "PostRulesDialog")
    }

    /**
     * The dialog opens with the current type, price and tickets flag, and it reports the user's
     * choice through onSelectedResult.
     */
    private fun showSelectedVideoPriceDialog() {
        mSelectedVideoPriceDialog =
            SelectedVideoPriceDialog(selectedType, selectedPrice, isTickets)
        mSelectedVideoPriceDialog?.apply {
            setOnSelectedResultListener(this@PostVideoActivity)
            show(supportFragmentManager, "showSelectedVideoPriceDialog")
        }

    }

    /**
     * Stores the choice in both the fields and the draft, then builds the price label. Types 1 and
     * 2 show the region currency sign followed by the price converted at the region's exchange
     * rate, with " | " and the free text appended when isTickets is true. Type 3 always shows the
     * free text, and any other type shows it only with tickets, else an empty label.
     */
    override fun onSelectedResult(selectedType: Int, price: String, isTickets: Boolean) {
        this.selectedType = selectedType
        uploadMedia.selectedType = selectedType
        this.selectedPrice = price
        uploadMedia.price = price
        this.isTickets = isTickets
        uploadMedia.isTickets = isTickets
        val regionInfo = AppConfig.getInstance().regionInfo
        val regionString = regionInfo.regionCurrenyChar
        val tmp: String?

        tmp = when (selectedType) {
            1 -> if (isTickets) {
                regionString + convertAndFormatCurrency(price, regionInfo.exchangeRateValue) +
                        " | " + WordUtil.getString(R.string.video_free)
            } else {
                regionString + convertAndFormatCurrency(price, regionInfo.exchangeRateValue)
            }
            2 -> if (isTickets) {
                regionString + convertAndFormatCurrency(price, regionInfo.exchangeRateValue) +
                        " | " + WordUtil.getString(R.string.video_free)
            } else {
                regionString + convertAndFormatCurrency(price, regionInfo.exchangeRateValue)
            }
            3 -> {
                if (isTickets) {
                    WordUtil.getString(R.string.video_free)
                } else {
                    WordUtil.getString(R.string.video_free)
                }
            }
            else -> if (isTickets) WordUtil.getString(R.string.video_free) else ""
        }
        binding.tvVideoPriceSelectValue.text = tmp
    }

    /**
     * The label and the icon of each pay option lead to the same call. tvPost runs the validation
     * and upload in postVideoAndCover.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_add_video -> {
                selectVideoFile()
            }

            R.id.cl_add_pic -> {
                selectImageFile()
            }

            R.id.tvPost -> {

                postVideoAndCover()
            }

            R.id.tv_pay_to_watch_all -> {
                selectedPayToWatch(false)
            }

            R.id.iv_pay_all_check -> {
                selectedPayToWatch(false)
            }

            R.id.tv_pay_to_watch_vip -> {
                selectedPayToWatch(true)
            }

            R.id.iv_pay_vip_check -> {
                selectedPayToWatch(true)
            }

            R.id.btn_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * On a touch-down outside the focused EditText's global visible rect, it clears focus and
     * hides the keyboard. The event is still passed to super, so the tapped view still receives
     * it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                if (view is EditText) {
                    val outRect = Rect()
                    view.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(it.rawX.toInt(), it.rawY.toInt())) {
                        view.clearFocus()
                        hideKeyboard(view)
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Rebuilds the selected-tags row from selectedTagsSet. A chip is inflated before parsing, so
     * an unparsable entry still leaves a chip with no text. In that case, the stored draft is
     * removed instead of saved. Otherwise the set is copied into the draft's tag list and saved.
     */
    fun updateSelectedTags() {
        binding.selectedTags.removeAllViews()
        var face = false
        selectedTagsSet.forEach {
            val itemBinding = ItemChooseTagBinding.inflate(
                layoutInflater,
                binding.selectedTags,
                true
            )
            try {
                val item = JSON.parseObject(it, TagCategoryBean::class.java)
                itemBinding.tag.text = String.format("# %s", item.name)
                itemBinding.tag.isSelected = true
            }catch (e: Exception){
                face = true;
            }
        }

        if(face) {
            SpUtil.getInstance().removeValue("upload_media_table")
        }else {
            uploadMedia.selectedTags = selectedTagsSet.toList()
            SpUtil.getInstance().setStringValue(
                "upload_media_table",
                gson.toJson(uploadMedia)
            )
        }

    }

    /**
     * Dismisses progressDialog when one is set.
     */
    fun hideProgress() {
        progressDialog?.let {
            it.dismiss()
        }
    }

    /**
     * Hides the soft keyboard for the window of the given view; the flags argument is 0.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        /**
         * The two request codes must stay distinct, because onActivityResult tells the image
         * result from the video result only by these values.
         */
        private const val REQUEST_SELECT_IMAGE_CODE = 1002
        private const val REQUEST_SELECT_VIDEO_CODE = 1001

        /**
         * Applies the app language to the caller's context before starting this screen.
         */
        @JvmStatic
        fun forward(context: Context) {
            AppConfig.getInstance().switchLanguage(context)
            context.startActivity(Intent(context, PostVideoActivity::class.java))
        }
    }

    /**
     * Both the language switch and the binding assignment run before super.onCreate, so they are
     * in place when the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppConfig.getInstance().switchLanguage(this)
        mBinding = binding
        super.onCreate(savedInstanceState)
    }

    /**
     * Refreshes the price label and redraws the tags on each resume. The redraw also saves the
     * draft through updateSelectedTags.
     */
    override fun onResume() {
        super.onResume()
        onSelectedResult(selectedType, selectedPrice, isTickets)
        updateSelectedTags()
    }

    /**
     * Saves the draft on every pause, which is the step that persists title edits made since the
     * last save.
     */
    override fun onPause() {
        super.onPause()
        SpUtil.getInstance().setStringValue(
            "upload_media_table",
            gson.toJson(uploadMedia)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses dismissAllowingStateLoss, because by onDestroy the activity state may already be
        // saved and a plain dismiss could throw.
        postRulesDialog?.dismissAllowingStateLoss()
        postRulesDialog = null
    }
}
