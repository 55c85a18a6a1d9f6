package com.demo.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * A video post being prepared: the chosen files, their upload ids and the post's settings. The
 * post screen keeps it as its draft; the upload database keeps one row per uploading file.
 */
public class UploadMedia {
    /** Local path of the video. */
    public String media_path;
    /** Local path of the cover image. */
    public String cover_path;
    /** Server id of the uploaded cover, "" while none. */
    public String cover_aid = "";
    /** Server id of the video upload. */
    public String video_aid;
    public String title = "";
    /** Chosen topic tags, each as the JSON text of its tag. */
    public List<String> selectedTags = new ArrayList<>();
    /** Pay to watch (VIP only). */
    public boolean isVip;
    /** Price mode of the post; 3 = free. */
    public int selectedType = 3;
    public String price = "0";
    /** Watch tickets accepted. */
    public boolean isTickets = true;
    /** Address the file is uploaded to. */
    public String upload_url;
    /** Whether the file's upload has finished. */
    public boolean completed;
}
