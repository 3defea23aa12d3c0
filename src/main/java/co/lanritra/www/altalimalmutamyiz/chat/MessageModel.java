/*
 * Holds one chat message as a mutable bean: its text, the sender's id and a Date, each set and
 * read through plain getters and setters, with toString printing all three.
 */
package co.lanritra.www.altalimalmutamyiz.chat;

import java.util.Date;

/**
 * One chat message: its text, who sent it and when.
 */
public class MessageModel
{
    private String message;
    private String senderId;
    /**
     * Stays null until setDate is called, and toString then prints date=null.
     */
    private Date date;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getSenderId()
    {
        return senderId;
    }

    public void setSenderId(String senderId)
    {
        this.senderId = senderId;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    @Override
    public String toString()
    {
        return "MessageModel{" +
                "message='" + message + '\'' +
                ", senderId='" + senderId + '\'' +
                ", date=" + date +
                '}';
    }
}
