/*
 * Builds a screen of topic groups from the tag categories passed in the intent, where each tag can
 * be toggled on or off. There is a combined limit of five, which includes tags already selected
 * before this screen opened. Each click updates the selected flag on the shared TagCategoryBean
 * children in list. onBackPressed then returns every child under otherTagList.
 */
package com.albetix.phone.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastUtils
import com.albetix.phone.R
import com.albetix.phone.bean.TagCategoryBean
import com.albetix.phone.databinding.ActivityChooseTopicBinding
import com.albetix.phone.databinding.ItemChooseTagBinding
import com.albetix.phone.databinding.ItemChooseTopicBinding
import com.albetix.phone.utils.WordUtil
import kotlinx.coroutines.launch

class ChooseTopicActivity : AbsActivity() {
    private val binding by lazy { ActivityChooseTopicBinding.inflate(layoutInflater) }
  private val list = mutableListOf<TagCategoryBean>()
  private fun initData() {
    list.clear()
    @Suppress("UNCHECKED_CAST")
    val tagList = intent.getSerializableExtra("tagList") as List<TagCategoryBean>?
    var selectedListSize = intent.getIntExtra("selectedListSize", 0)
    tagList?.let { list.addAll(it) }
    lifecycleScope.launch {
      list.forEach { category ->
        if (!category.children.isNullOrEmpty()) {
          // One group is inflated per category into the tag container; categories with null or
          // empty children get no group at all.
          val topicBinding = ItemChooseTopicBinding.inflate(layoutInflater, binding.tagList, true)
          topicBinding.category.text = category.name
          category.children.forEach { tag ->
            val tagBinding = ItemChooseTagBinding.inflate(layoutInflater, topicBinding.tagList, true)
            tagBinding.tag.text = String.format("# %s", tag.name)
            tagBinding.tag.isSelected = tag.selected
            tagBinding.tag.setOnClickListener {
              tagBinding.tag.isSelected = !tagBinding.tag.isSelected
              tag.selected = tagBinding.tag.isSelected
              if (tag.selected) {
                // At most five tags may be selected; undo the toggle past that
                if (selectedListSize >= 5) {
                  // Example: with 5 selected, a sixth click flips the tag to true, this flips it
                  // back to false, and the count stays 5.
                  tagBinding.tag.isSelected = !tagBinding.tag.isSelected
                  tag.selected = tagBinding.tag.isSelected
                  ToastUtils.show(WordUtil.getString(R.string.chooseTagLimit))
                } else {
                  selectedListSize++
                }
              } else {
                // Deselecting frees a slot, for example 5 becomes 4.
                selectedListSize--
              }
            }
          }
        }
      }
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_choose_topic
  }

  /**
   * Returns all child tags, selected or not, so the caller must read each tag's selected flag.
   */
  override fun onBackPressed() {
    val tagList = mutableListOf<TagCategoryBean>()
    list.forEach {
      it.children?.let { children -> tagList.addAll(children) }
    }
    setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("otherTagList", ArrayList(tagList)))
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    mBinding = binding
    super.onCreate(savedInstanceState)
    binding.btnBack.setOnClickListener {
      onBackPressed()
    }
    initData()
  }
}
