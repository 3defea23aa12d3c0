/*
 * Holds one chat head: student id, class, name and unseen count, with public fields and accessors.
 * Equality depends on the student id alone, and the natural order is ascending unseen count.
 */
package co.lanritra.www.altalimalmutamyiz.chat;

public class ChatStudent implements Comparable<ChatStudent>
{
    public String studentId;
    public int studentClass;
    public String studentName;
    public int unseenMessagesCount;

    public ChatStudent(String id, int theClass, String name)
    {
        this.studentId = id;
        this.studentClass = theClass;
        this.studentName = name;
    }

    public ChatStudent(String id, int theClass, String name, int unseenMessagesCount)
    {
        this.studentId = id;
        this.studentClass = theClass;
        this.studentName = name;
        this.unseenMessagesCount = unseenMessagesCount;
    }

    /**
     * Lets callers fill the fields through setters, as the heads listener does.
     */
    public ChatStudent()
    {

    }

    @Override
    public boolean equals(Object object)
    {
        // Two heads with the same id are equal whatever their class, name or count; an argument of
        // another type throws ClassCastException.
        ChatStudent student = (ChatStudent) object;
        return this.studentId.equals(student.studentId);
    }

    public int getUnseenMessagesCount()
    {
        return unseenMessagesCount;
    }

    public void setUnseenMessagesCount(int unseenMessagesCount)
    {
        this.unseenMessagesCount = unseenMessagesCount;
    }

    public String getStudentHead()
    {
        // For example, id "42", class 3 and name "N" give "42;3;N;", and the unseen count is left
        // out.
        return studentId + ";" + studentClass + ";" + studentName + ";";
    }

    public String getStudentId()
    {
        return studentId;
    }

    public void setStudentId(String studentId)
    {
        this.studentId = studentId;
    }

    public int getStudentClass()
    {
        return studentClass;
    }

    public void setStudentClass(int studentClass)
    {
        this.studentClass = studentClass;
    }

    public String getStudentName()
    {
        return studentName;
    }

    public void setStudentName(String studentName)
    {
        this.studentName = studentName;
    }


    @Override
    public String toString()
    {
        return "ChatStudent{" +
                "studentId='" + studentId + '\'' +
                ", studentClass=" + studentClass +
                ", studentName='" + studentName + '\'' +
                ", unseenMessagesCount=" + unseenMessagesCount +
                '}';
    }

    @Override
    public int compareTo(ChatStudent o)
    {
        // Returns only -1, 0 or 1; counts 2 against 5 give -1, so sorting by this order puts fewer
        // unseen first, the reverse of the heads fragment's comparator.
        int diff = 0;
        if (this.unseenMessagesCount > o.unseenMessagesCount)
        {
            diff = 1;
        }
        else if (this.unseenMessagesCount < o.unseenMessagesCount)
        {
            diff = -1;
        }
        return diff;
    }
}
