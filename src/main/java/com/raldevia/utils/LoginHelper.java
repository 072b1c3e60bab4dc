/*
 * Keeps the signed-in users as one JSON string under "all_users" in the preference store from
 * Utils, wrapped as the lstUserDetailAPI list of a Data object. Every read parses the whole string
 * again through getAllUserDetail, and every change reads the list, alters it and rewrites the
 * whole string, so nothing is cached between calls. The current user is the integer saved under
 * "id". Lookups by person id return a new UserDetails instead of null when nothing matches.
 */
package com.raldevia.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.raldevia.model.Data;
import com.raldevia.model.UserDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginHelper  {
	private final Context myContext;
	private final String TAG="LoginHelper";
	
	public LoginHelper(Context context) {
		this.myContext = context;
	}

	/**
	 * When the key is empty or the JSON fails to parse, the list comes from a freshly built Data
	 * instead.
	 */
	public ArrayList<UserDetails> getAllUserDetail() {
		String jsonString = Utils.getFromUserDefaults(myContext, "all_users");
		Data data = new Data();

		if(jsonString != null && !jsonString.isEmpty()) {
			try {
				Gson gson = new Gson();
				data = gson.fromJson(jsonString, Data.class);
			} catch (Exception ex) {
			}
		}
		return data.lstUserDetailAPI;
	}
	
	/**
	 * Keeps the stored order and takes only users whose IsStudent flag is set.
	 */
	public ArrayList<Integer> getStudentsId() {
		ArrayList<UserDetails> users = getAllUserDetail();
		ArrayList<Integer> studentids = new ArrayList<>();
		
		for (UserDetails userDetails : users) {
			if (userDetails.IsStudent)
				studentids.add(userDetails.personId);
		}
		return studentids;
	}
	
	/**
	 * Only positive ids are collected, so entries with id 0, such as those from getSchoolUser, are
	 * left out.
	 */
	public ArrayList<Integer> getAllPersonId() {
		ArrayList<UserDetails> users = getAllUserDetail();
		ArrayList<Integer> studentids = new ArrayList<>();
		
		for (UserDetails userDetails : users) {
			if (userDetails.personId > 0)
				studentids.add(userDetails.personId);
		}
		return studentids;
	}

	/**
	 * A stored user gives "first last". With no match, byPerson picks the institute name and false
	 * picks the tagline, both parsed from "main_string". Any exception leaves "".
	 */
	public String getCurrentPersonName(boolean byPerson) {
		String personName = "";
		try {
			int personId = getCurrentPersonId();
			UserDetails user = getUserDetail(personId);
			if (user.personId != 0) {
				personName = user.firstName + " " + user.lastName;
			} else {
				if (byPerson) {
					Gson gson = new Gson();
					Data d = gson.fromJson(Utils.getFromUserDefaults(myContext, "main_string"), Data.class);
					personName = d.InstituteName;
				} else {
					Gson gson = new Gson();
					Data d = gson.fromJson(Utils.getFromUserDefaults(myContext, "main_string"), Data.class);
					personName =d.InstituteTagline;
				}
			}
		} catch (Exception ex) {

		}

		return personName;
	}
	/**
	 * Appends without a duplicate check, so the same person can be stored twice; the result is
	 * always true.
	 */
	public boolean addUser(UserDetails user) {
		ArrayList<UserDetails> users = getAllUserDetail();
		users.add(user);
		Data data = new Data();
		data.lstUserDetailAPI = users;
		Gson gson = new Gson();
		String jsonUsers = gson.toJson(data);
		Utils.saveToUserDefaults(myContext, "all_users", jsonUsers);
		return true;
	}

	/**
	 * Saves only when index is below the list size; otherwise nothing is written and false is
	 * returned.
	 */
	public boolean updateUserByIndex(int index, UserDetails user) {
		ArrayList<UserDetails> users = getAllUserDetail();

		if (users.size() > index) {
			users.set(index, user);
			Data data = new Data();
			data.lstUserDetailAPI = users;
			Gson gson = new Gson();
			String jsonUsers = gson.toJson(data);
			Utils.saveToUserDefaults(myContext, "all_users", jsonUsers);

			return true;
		} else
			return false;
	}

	/**
	 * Only the first entry with this id is replaced.
	 */
	public boolean updateUser(int personId, UserDetails user) {
		ArrayList<UserDetails> users = getAllUserDetail();
		boolean found = false;
		for ( int i = 0; i< users.size(); i++) {
			if (users.get(i).personId == personId) {
				found = true;
				users.set(i, user);
				break;
			}
		}

		if (found) {
			Data data = new Data();
			data.lstUserDetailAPI = users;
			Gson gson = new Gson();
			String jsonUsers = gson.toJson(data);
			Utils.saveToUserDefaults(myContext, "all_users", jsonUsers);

			return true;
		} else
			return false;
	}

	/**
	 * Changes only the thumbnail path and keeps the rest of the entry.
	 */
	public boolean updateUserPhotoByIndex(int index, String photo) {
		ArrayList<UserDetails> users = getAllUserDetail();

		if (users.size() > index) {
			users.get(index).perosnImagePathThumb = photo;

			Data data = new Data();
			data.lstUserDetailAPI = users;
			Gson gson = new Gson();
			String jsonUsers = gson.toJson(data);
			Utils.saveToUserDefaults(myContext, "all_users", jsonUsers);

			return true;
		} else
			return false;
	}

	public boolean updateUserPhoto(int personId, String photo) {
		ArrayList<UserDetails> users = getAllUserDetail();
		boolean found = false;
		for ( int i = 0; i< users.size(); i++) {
			if (users.get(i).personId == personId) {
				found = true;
				users.get(i).perosnImagePathThumb = photo;

				break;
			}
		}

		if (found) {
			Data data = new Data();
			data.lstUserDetailAPI = users;
			Gson gson = new Gson();
			String jsonUsers = gson.toJson(data);
			Utils.saveToUserDefaults(myContext, "all_users", jsonUsers);

			return true;
		} else
			return false;
	}

	public boolean isUserLoggedIn(int personId) {
		return getIndex(personId) >= 0;
	}
	
	/**
	 * personIds is a comma list of single ids and "from-to" ranges, and the first candidate held
	 * in persons wins. With persons [11, 12] and "5,10-12", 5 misses, then 10 misses and 11 hits,
	 * so the result is 11. It returns 0 when nothing matches, and a non-numeric item makes
	 * Integer.parseInt throw.
	 */
	public int GetPersonId(String personIds, boolean studentOnly) {
		ArrayList<Integer> persons;
		if (studentOnly) {
			persons = getStudentsId();
		} else {
			persons = getAllPersonId();
		}
		// Null or empty input counts as found, which skips parsing; only the students-only case
		// then falls back to the first student.
		boolean found = CU.isNullOrEmpty(personIds);
		int index = 0;
		
		if (!found) {
			// the ids are a comma separated list of ids and "from-to" ranges
			List<String> items = Arrays.asList(personIds.split(","));
			for (String item : items) {
				if (item.contains("-")) {
					List<String> nos = Arrays.asList(item.split("-"));
					
					int from = Integer.parseInt(nos.get(0).trim());
					int to = Integer.parseInt(nos.get(1).trim());
					
					for (int i = from; i <= to; i++) {
						if (persons.contains(i)) {
							index = i;
							break;
						}
					}
					
					// A range that matched ends the scan of the remaining items.
					if (index > 0)
						break;
				}
				else {
					found = persons.contains(Integer.parseInt(item.trim()));
					if (found) {
						index = Integer.parseInt(item.trim());
						break;
					}
				}
			}
		} else {
			if (studentOnly && persons.size() > 0)
				index = persons.get(0);
		}
				
		return index;
	}

	/**
	 * Returns 0 for id 0, 1 when the matching user is a student, and otherwise 2; an unmatched id
	 * is judged on a freshly constructed UserDetails.
	 */
	public int getUserType(int id) {
		// 1 for students, 2 for other users
		int userType = 2;
		if (id == 0)
			return 0;
		ArrayList<UserDetails> users = getAllUserDetail();

		UserDetails user = new UserDetails();

        for (UserDetails u : users) {
            if(u.personId==id){
                user = u;
                break;
            }

		}

		if (user.IsStudent)
			userType = 1;

		return userType;
	}
	
	public UserDetails getUserDetailByIndex(int index) {
		ArrayList<UserDetails> users = getAllUserDetail();
		if (users.size() > index)
			return users.get(index);
		else
			return new UserDetails();
	}
	
	public UserDetails getUserDetail(int personId) {
		ArrayList<UserDetails> users = getAllUserDetail();
		UserDetails user = new UserDetails();
		for (UserDetails u : users) {
			if (u.personId == personId){
				user = u;
				break;
			}
		}

		return user;
	}
	
	/**
	 * The break keeps this list to at most one element, the first match.
	 */
	public ArrayList<UserDetails> getUsersDetail(int personId) {
		ArrayList<UserDetails> users = getAllUserDetail();
		ArrayList<UserDetails> usersCopy = new ArrayList<>();

		for (UserDetails u : users) {
			if (u.personId == personId){
				usersCopy.add(u);
				break;
			}
		}

		return usersCopy;
	}

	public UserDetails getCurrentUser() {
		ArrayList<UserDetails> users = getAllUserDetail();
		int currentId = getCurrentPersonId();
		UserDetails user = new UserDetails();	
		
		for (UserDetails u : users) {
			if (u.personId == currentId){
				user = u;
				break;
			}

		}

		return user;
	}

	/**
	 * getInt gives 0 for a missing key, and any exception, such as a non-int value stored under
	 * "id", also yields 0.
	 */
	public int getCurrentPersonId() {
		int id = 0;
		try {
			id = Utils.getIntegerFromUserDefaults(myContext, "id");
		} catch (Exception ex) {
			id = 0;

		}

		return id;
	}

	/**
	 * Builds a placeholder with id 0 and "default" credentials; nothing is saved.
	 */
	public UserDetails getSchoolUser(String name, String designation, String image) {
		UserDetails school = new UserDetails();

		school.personId = 0;
		school.firstName = name;
		school.designationName = designation;
		school.Username = "default";
		school.Password = "default";
		school.IsStudent = false;
		school.perosnImagePathThumb = image;

		return school;
	}

	/**
	 * Counts positions while scanning, so a match returns its zero-based index and no match
	 * returns -1.
	 */
	public int getIndex(int id) {
		int index = -1;
		ArrayList<UserDetails> users = getAllUserDetail();

		boolean found = false;

		for (UserDetails userDetails : users) {
			index++;
			if (userDetails.personId == id)
			{
				found = true;
				break;
			}
		}

		if (found)
			return index;
		else
			return -1;
	}

	public int getTotalUsers() {
		ArrayList<UserDetails> users = getAllUserDetail();
		return users.size();
	}

	/**
	 * The list is rewritten even when no entry matched, and the result is always true.
	 */
	public boolean deleteUser(int personId) {
		ArrayList<UserDetails> users = getAllUserDetail();
		int index = -1;
		boolean found = false;

		for (UserDetails u : users) {
			index++;
			if (u.personId == personId) {
				found = true;
				break;
			}
		}

		if (found)
			users.remove(index);

		Data data = new Data();
		data.lstUserDetailAPI = users;
		Gson gson = new Gson();
		String jsonUsers = gson.toJson(data);
		Utils.saveToUserDefaults(myContext, "all_users", jsonUsers);

		return true;
	}	
}
