/*
 * Part of the stand-in for the institute's server: what a guest reads, and the refresh of the
 * device's users with the institute's data (api 53).
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class GuestApi {
    private final AppServer server;

    private GuestApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        GuestApi api = new GuestApi(server);
        server.guest = api;
        server.register(53, api::refresh);
        server.register(2, api::timeline);
        server.register(3, r -> api.with("lstGalleryAlbumAPI", api.albums()));
        server.register(5, r -> api.with("lstNewsAPI", api.news()));
        server.register(6, r -> api.with("lstInstituteDirectorAPI", api.dignitaries()));
        server.register(7, r -> api.with("lstInstituteAchievementAPI", api.achievements()));
        server.register(8, r -> api.with("lstInstituteDocumentAPI", api.documents()));
        server.register(9, r -> api.with("lstResearchPublicationAPI", api.research()));
        server.register(10, r -> api.institute());
        server.register(14, r -> {
            JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
            answer.add("objContactUsAPI", server.db.get("contact"));
            return answer;
        });
        server.register(15, api::message);
        server.register(26, api::home);
    }

    /** The institute's name and texts with one list. */
    private JsonObject with(String key, JsonArray list) {
        JsonObject answer = institute();
        answer.add(key, list);
        return answer;
    }

    JsonArray albums() {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("AlbumName", album.get("AlbumName"));
            row.add("AlbumDescription", album.get("AlbumDescription"));
            JsonArray photos = photos(album);
            String cover = photos.size() == 0 ? "" : photos.get(0).getAsJsonObject().get("GalleryPhotoImagePath").getAsString();
            row.addProperty("GalleryAlbumImagePath", cover);
            row.addProperty("GalleryAlbumImagePathThumb", cover);
            row.add("lstGalleryPhotoAPI", photos);
            list.add(row);
        }
        return list;
    }

    JsonArray news() {
        JsonArray list = new JsonArray();
        for (JsonObject news : newestFirst("news", "Date")) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"NewsId", "NewsTitle", "NewsDescription"})
                row.add(key, news.get(key));
            row.addProperty("UploadDatetimeStr", displayDate(AppServer.str(news, "Date")));
            row.addProperty("NewsImagePath", AppServer.file(AppServer.str(news, "image")));
            row.addProperty("NewsImagePathThumb", AppServer.file(AppServer.str(news, "image")));
            list.add(row);
        }
        return list;
    }

    /** The institute's downloads (api 12 without a person). */
    JsonArray downloads() {
        JsonArray list = new JsonArray();
        for (JsonObject download : newestFirst("downloads", "Date")) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"AssignmentID", "AssignmentName", "Description", "PersonName"})
                row.add(key, download.get(key));
            row.addProperty("UploadDateStr", displayDate(AppServer.str(download, "Date")));
            row.addProperty("UploadDateTime", displayDate(AppServer.str(download, "Date")));
            row.addProperty("AssignmentImagePath", AppServer.file(AppServer.str(download, "image")));
            row.addProperty("AssignmentImagePathThumb", AppServer.file(AppServer.str(download, "image")));
            row.addProperty("FilePath", AppServer.file(AppServer.str(download, "file")));
            list.add(row);
        }
        return list;
    }

    private JsonArray dignitaries() {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("dignitaries")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("InstituteDirectorImagePath", AppServer.file(AppServer.str(row, "image")));
            row.addProperty("InstituteDirectorImagePathThumb", AppServer.file(AppServer.str(row, "image")));
            row.remove("image");
            list.add(row);
        }
        return list;
    }

    JsonArray achievements() {
        JsonArray list = new JsonArray();
        for (JsonObject row : newestFirst("achievements", "AchievementDate")) {
            row.addProperty("AchievementDateStr", displayDate(AppServer.str(row, "AchievementDate")));
            row.addProperty("InstituteAchievementImagePath", AppServer.file(AppServer.str(row, "image")));
            row.addProperty("InstituteAchievementImagePathThumb", AppServer.file(AppServer.str(row, "image")));
            row.remove("image");
            list.add(row);
        }
        return list;
    }

    private JsonArray documents() {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("documents")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("UploadDateStr", displayDate(AppServer.str(row, "UploadDate")));
            row.addProperty("InstituteDocumentImagePath", AppServer.file(AppServer.str(row, "image")));
            row.addProperty("InstituteDocumentImagePathThumb", AppServer.file(AppServer.str(row, "image")));
            row.remove("UploadDate");
            row.remove("image");
            list.add(row);
        }
        return list;
    }

    private JsonArray research() {
        JsonArray list = new JsonArray();
        for (JsonObject row : newestFirst("research", "ResearchDate")) {
            row.addProperty("ResearchDateStr", displayDate(AppServer.str(row, "ResearchDate")));
            row.addProperty("ResearchPublicationImagePath", AppServer.file(AppServer.str(row, "image")));
            row.addProperty("ResearchPublicationImagePathThumb", AppServer.file(AppServer.str(row, "image")));
            row.remove("image");
            list.add(row);
        }
        return list;
    }

    /** The slider, news, albums and about-us text of the home page. */
    private JsonObject home(AppServer.Request request) {
        JsonObject answer = with("lstNewsAPI", news());
        answer.add("lstGalleryAlbumAPI", albums());
        JsonArray slides = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("slider")) {
            JsonObject slide = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("TitleText", slide.get("TitleText"));
            row.add("SubTitle", slide.get("SubTitle"));
            row.addProperty("SliderImagePath", AppServer.file(AppServer.str(slide, "image")));
            row.addProperty("SliderImagePathThumb", AppServer.file(AppServer.str(slide, "image")));
            slides.add(row);
        }
        answer.add("lstSliderAPI", slides);
        return answer;
    }

    /** Keeps a message sent from the contact page. */
    private JsonObject message(AppServer.Request request) {
        JsonObject message = new JsonObject();
        for (String key : new String[]{"Name", "Email", "Subject", "Message"})
            message.addProperty(key, request.param(key));
        server.db.getAsJsonArray("messages").add(message);
        return AppServer.answer(AppServer.SUCCESS, "Message Sent");
    }

    /** Copies of a list's items, newest first by a "yyyy-MM-dd" date. */
    private List<JsonObject> newestFirst(String list, String dateKey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray(list))
            rows.add(e.getAsJsonObject().deepCopy());
        rows.sort((a, b) -> AppServer.str(b, dateKey).compareTo(AppServer.str(a, dateKey)));
        return rows;
    }

    /** The institute, and each user the device sends whose username and password still hold. */
    private JsonObject refresh(AppServer.Request request) {
        JsonObject answer = institute();
        answer.add("lstCustomMenuAPI", server.db.get("customMenus"));
        JsonArray users = new JsonArray();
        for (JsonElement e : request.json().getAsJsonArray()) {
            JsonObject sent = e.getAsJsonObject();
            int personId = sent.has("PersonId") ? sent.get("PersonId").getAsInt() : 0;
            if (personId == 0) {
                JsonObject guest = new JsonObject();
                guest.addProperty("PersonId", 0);
                guest.addProperty("DesignationName", "");
                guest.add("objMenuAPI", server.db.get("guestMenu"));
                users.add(guest);
                continue;
            }
            JsonObject person = server.personById(personId);
            if (person != null && AppServer.str(person, "Username").equalsIgnoreCase(AppServer.str(sent, "Username"))
                    && AppServer.str(person, "Password").equals(AppServer.str(sent, "Password")))
                users.add(server.userDetails(person));
        }
        answer.add("lstUserDetailAPI", users);
        return answer;
    }

    private JsonObject institute() {
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        for (String key : server.db.getAsJsonObject("institute").keySet())
            answer.add(key, server.db.getAsJsonObject("institute").get(key));
        return answer;
    }

    /** Albums, news and downloads, newest first. */
    private JsonObject timeline(AppServer.Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            JsonObject row = row(1, album, AppServer.str(album, "AlbumName"), AppServer.str(album, "AlbumDescription"));
            row.add("lstGalleryPhotoAPI", photos(album));
            rows.add(row);
        }
        for (JsonElement e : server.db.getAsJsonArray("news")) {
            JsonObject news = e.getAsJsonObject();
            JsonObject row = row(2, news, AppServer.str(news, "NewsTitle"), AppServer.str(news, "NewsDescription"));
            row.addProperty("TimeLineImagePath", AppServer.file(AppServer.str(news, "image")));
            row.addProperty("TimeLineImagePathThumb", AppServer.file(AppServer.str(news, "image")));
            rows.add(row);
        }
        for (JsonElement e : server.db.getAsJsonArray("downloads")) {
            JsonObject download = e.getAsJsonObject();
            JsonObject row = row(3, download, AppServer.str(download, "AssignmentName"), AppServer.str(download, "Description"));
            row.addProperty("TimeLineImagePath", AppServer.file(AppServer.str(download, "image")));
            row.addProperty("TimeLineImagePathThumb", AppServer.file(AppServer.str(download, "image")));
            row.addProperty("FilePath", AppServer.file(AppServer.str(download, "file")));
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("Date").getAsString().compareTo(a.get("Date").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            row.remove("Date");
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstTimelineAPI", list);
        return answer;
    }

    private static JsonObject row(int type, JsonObject item, String title, String description) {
        JsonObject row = new JsonObject();
        row.addProperty("TimeLineTypeId", type);
        row.addProperty("Title", title);
        row.addProperty("Description", description);
        row.addProperty("Date", AppServer.str(item, "Date"));
        row.addProperty("DateStr", displayDate(AppServer.str(item, "Date")));
        row.addProperty("TimeLineImagePath", "");
        row.addProperty("TimeLineImagePathThumb", "");
        row.addProperty("FilePath", "");
        row.add("lstGalleryPhotoAPI", new JsonArray());
        return row;
    }

    static JsonArray photos(JsonObject album) {
        JsonArray photos = new JsonArray();
        for (JsonElement name : album.getAsJsonArray("photos")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("GalleryPhotoImagePath", AppServer.file(name.getAsString()));
            photo.addProperty("GalleryPhotoImagePathThumb", AppServer.file(name.getAsString()));
            photos.add(photo);
        }
        return photos;
    }

    /** "2026-12-05" as "05 Dec 2026". */
    static String displayDate(String isoDate) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(isoDate));
        } catch (ParseException e) {
            return isoDate;
        }
    }
}
