/*
 * Part of the stand-in for the institute's server: the profiles of students and staff, and their
 * changes with a new, removed or kept photo.
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class ProfileApi {
    static final int PHOTO_EDIT = 2, PHOTO_DELETE = 3;
    private static final String[] COMMON = {"FirstName", "LastName", "FatherName", "Birthdate", "Address", "Mobile1", "Email",
            "AadhaarCardNo", "BankName", "AccountNo", "IFSCCode"};
    private static final String[] STAFF = {"City", "State", "Country", "Mobile2"};
    private final AppServer server;

    private ProfileApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        ProfileApi api = new ProfileApi(server);
        server.register(1103, r -> api.profile(r, true));
        server.register(1104, r -> api.profile(r, false));
        server.register(1111, api::update);
        server.register(1112, api::update);
    }

    /** The caller's record, with what the caller may change in it. */
    private JsonObject profile(AppServer.Request request, boolean student) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonObject row = new JsonObject();
        for (String k : COMMON)
            row.addProperty(k, AppServer.str(person, k));
        row.addProperty("eGender", person.get("Gender").getAsInt());
        row.addProperty("PhotoPath", AppServer.str(person, "PerosnImagePathThumb"));
        JsonObject rights = person.has("profileRights") ? person.getAsJsonObject("profileRights") : new JsonObject();
        for (String k : rights.keySet())
            row.add(k, rights.get(k));
        if (student) {
            String[] cls = server.className(person.get("DivisionID").getAsInt()).split(" - ");
            row.addProperty("Standard", cls[0]);
            row.addProperty("Division", cls[1]);
            row.addProperty("FatherMobile", AppServer.str(person, "FatherMobile"));
            row.addProperty("GRNumber", AppServer.str(person, "GRNumber"));
            row.add("RollNo", person.get("RollNo"));
        } else {
            for (String k : STAFF)
                row.addProperty(k, AppServer.str(person, k));
            row.add("eMaritalStatus", person.get("MaritalStatus"));
        }
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add(student ? "lstStudentProfileAPI" : "lstStaffProfileAPI", list);
        JsonObject photo = new JsonObject();
        photo.add("CanChangePhoto", rights.has("CanChangePhoto") ? rights.get("CanChangePhoto") : new com.google.gson.JsonPrimitive(true));
        answer.add("objPersonDetailAPI", photo);
        return answer;
    }

    /** The caller's changes, from the form part of a multipart body, and the photo from its file part. */
    private JsonObject update(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        Map<String, byte[]> parts = request.parts();
        JsonObject changes = JsonParser.parseString(new String(parts.get("PersonData"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject rights = person.has("profileRights") ? person.getAsJsonObject("profileRights") : new JsonObject();
        for (String k : COMMON)
            if (changes.has(k) && allowed(rights, k))
                person.add(k, changes.get(k));
        for (String k : STAFF)
            if (changes.has(k))
                person.add(k, changes.get(k));
        if (changes.has("eGender") && allowed(rights, "eGender"))
            person.add("Gender", changes.get("eGender"));
        if (changes.has("eMaritalStatus"))
            person.add("MaritalStatus", changes.get("eMaritalStatus"));
        int photo = changes.has("ePhotoSet") ? changes.get("ePhotoSet").getAsInt() : 0;
        if (photo == PHOTO_DELETE)
            person.addProperty("PerosnImagePathThumb", "");
        if (photo == PHOTO_EDIT && parts.containsKey("uploadedfile"))
            person.addProperty("PerosnImagePathThumb", server.saveFile("photo.png", parts.get("uploadedfile")));
        return AppServer.answer(AppServer.SUCCESS, "Profile Updated Successfully");
    }

    /** Whether a field may be changed by the person: the right named for it, true when not given. */
    private static boolean allowed(JsonObject rights, String field) {
        String right = field.equals("FirstName") || field.equals("LastName") || field.equals("FatherName") ? "CanChangeName"
                : field.equals("Birthdate") ? "CanChangeBirthDate" : field.equals("eGender") ? "CanChangeGender"
                : field.equals("Address") ? "CanChangeAddress" : field.equals("Mobile1") ? "CanChangeMobile1"
                : field.equals("Email") ? "CanChangeEmail" : field.equals("AadhaarCardNo") ? "CanChangeAadhaarCardNo" : "CanChangeBankDetail";
        return !rights.has(right) || rights.get(right).getAsBoolean();
    }
}
