/*
 * Each constant stores its server number in a final field, so reordering the constants does not
 * change what toInt() returns. The three menu enums are numbered separately, so the same number
 * names different items in each. No lookup from a number back to a constant exists here, and an
 * enum without labels prints its constant name.
 */
package com.raldevia.utils;

/**
 * The app's enumerations. toInt() is the number the server sends and receives; toString() is the
 * label that the drawer, spinners and rows show (the name itself where no label is given). Menu ids
 * stay below 100, where custom menus start.
 */
public class eNums {

    /**
     * Content kinds. toInt() gives the numbers that the push extra "ContantType" carries;
     * AccountTest's "18" opens a Notice Board detail, which is StudentNoticeBoard's value.
     */
    public enum eContentType {
        Custom(1), Achievement(2), Homework(3), Assignment(4), DownloadSection(5),
        News(6), GalleryAlbum(7), Attendance(8), Birthday(9), HomeworkCheck(10),
        LeaveApplication(11), Holiday(12), Event(13), ViewQueryCheck(14), Map(15),
        NewQuery(16), ReplyQuery(17), StudentNoticeBoard(18), StaffNoticeBoard(19), Syllabus(20),
        /**
         * The values run without gaps from 1 to 21.
         */
        AcademicCalendar(21);

        private final int value;

        eContentType(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /**
     * Common menu items; toString() gives the text the drawer shows.
     */
    public enum eMenuCommon {
        Home(1, "Home"), NoticeBoard(2, "Notice Board"), GalleryAlbum(3, "Gallery"), NewsEvent(4, "News & Events"),
        DownloadSection(5, "Download Section"), Dignitaries(6, "Dignitaries"), Achievement(7, "Achievements"),
        Document(8, "Documents"), Research(9, "Research Publications"), AboutUs(10, "About Us"),
        ContactUs(11, "Contact Us");

        private final int value;
        private final String label;

        eMenuCommon(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int toInt() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Student drawer items. The labels are the texts AccountTest looks for in a student's drawer,
     * such as "Home Work" and "Student Result".
     */
    public enum eMenuStudent {
        Home(1, "Home"), NoticeBoard(2, "Notice Board"), Attendance(3, "Attendance"), Homework(4, "Home Work"),
        Exam(5, "Exam"), ExamGroup(6, "ExamGroup"), CompExam(7, "Competitive Exam"), TimeTable(8, "Time Table"),
        Result(9, "Student Result"), BusLocation(10, "Bus Location"), HostelTrans(11, "Hostel Transaction"),
        Syllabus(12, "Syllabus"), AcademicCalendar(13, "Academic Calender"), Material(14, "Material"),
        Fees(15, "Fees"), Query(16, "Query"), Profile(17, "Profile"), Notification(18, "Notification"),
        ChangePassword(19, "Change Password"), Logout(20, "Logout");

        private final int value;
        private final String label;

        eMenuStudent(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int toInt() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Staff drawer items, numbered from 1 apart from eMenuStudent. Dashboard is defined here, yet
     * AccountTest expects it to be absent from a staff drawer.
     */
    public enum eMenuStaff {
        NoticeBoard(1, "Notice Board"), Dashboard(2, "Dashboard"), FillAttendance(3, "Fill Attendance"),
        MyAttendance(4, "My Attendance"), HomeWork(5, "Home Work"), DailyReport(6, "Daily Report"),
        ViewQuery(7, "Query"), TimeTable(8, "Time Table"), ViewStudent(9, "View Student"), Material(10, "Material"),
        BusLocation(11, "Bus Location"), ManageNoticeBoard(12, "Manage Notice"), SendNotification(13, "Send Notification"),
        Profile(14, "Profile"), Notification(15, "Notification"), ChangePassword(16, "Change Password"),
        Logout(17, "Logout");

        private final int value;
        private final String label;

        eMenuStaff(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int toInt() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * No constant has the value 5; the numbering jumps from Holiday 4 to LateEntry 6.
     */
    public enum eAttendance {
        Present(1), Absent(2), Leave(3), Holiday(4),
        LateEntry(6), EarlyExit(7);

        private final int value;

        eAttendance(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /**
     * Here Completed is 2, while eHomeworkStatus gives Completed 1, so a number from one of these
     * enums means something else in the other.
     */
    public enum eCompletionStatus {
        Pending(1), Completed(2);

        private final int value;

        eCompletionStatus(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public enum eHomeworkStatus {
        Completed(1), Uncompleted(2);

        private final int value;

        eHomeworkStatus(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public enum eAnswer {
        Correct(1), InCorrect(2), Extra(3), Multiple(4),
        Invalid(5);

        private final int value;

        eAnswer(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public enum eGender {
        Male(1), Female(2);

        private final int value;

        eGender(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public enum eMaritalStatus {
        Married(1), UnMarried(2);

        private final int value;

        eMaritalStatus(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /**
     * Notice kinds; toString() gives the label shown in lists and spinners.
     */
    public enum eNoticeType {
        ExamTimeTable(1, "Exam Time Table"), UpcomingProgram(2, "Upcoming Program"), Instruction(3, "Instruction"),
        Circular(4, "Circular"), Awareness(5, "Awareness"), Others(6, "Others");

        private final int value;
        private final String label;

        eNoticeType(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int toInt() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Holds a single constant, Student(1).
     */
    public enum eNoticeFor {
        Student(1);

        private final int value;

        eNoticeFor(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /**
     * The three choices for a photo, numbered 1 to 3.
     */
    public enum ePhotoSet {
        NoChange(1), Edit(2), Delete(3);

        private final int value;

        ePhotoSet(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /**
     * Holds only Read(1); AccountTest expects a notification's eReadStatus to be 1 once it has
     * been opened.
     */
    public enum eReadStatus {
        Read(1);

        private final int value;

        eReadStatus(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /**
     * The numbers differ from eContentType for the same names: GalleryAlbum is 1 here but 7 there,
     * News 2 against 6, Assignment 3 against 4. Matching the two enums by number would therefore
     * give a different kind.
     */
    public enum eTimelineType {
        GalleryAlbum(1, "Gallery"), News(2, "News"), Assignment(3, "Assignment");

        private final int value;
        private final String label;

        eTimelineType(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int toInt() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
