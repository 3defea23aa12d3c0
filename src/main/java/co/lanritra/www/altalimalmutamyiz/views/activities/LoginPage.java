/*
 * First sign-in screen. It posts the typed student id and password as JSON to the login endpoint
 * and, on an accepted reply, stores the student as the main user before opening MainActivity. The
 * spinner shown before the request is dismissed as soon as the callback runs. A rejected or
 * unreadable reply and a null reply each get their own toast. The gallery button opens
 * SchoolGallery straight from this screen, and back goes to AppUtils.exitApp.
 */
package co.lanritra.www.altalimalmutamyiz.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.chat.ChatReferences;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.model.student.Student;
import co.lanritra.www.altalimalmutamyiz.server.PostRequest;
import co.lanritra.www.altalimalmutamyiz.server.ServerConfig;
import co.lanritra.www.altalimalmutamyiz.server.ServerResponse;
import co.lanritra.www.altalimalmutamyiz.services.FirebaseMessagingService;
import co.lanritra.www.altalimalmutamyiz.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPage extends AppCompatActivity {

    EditText et_user_id, et_password = null;
    Button btn_login = null, btn_gallery = null;
    TextView tv_teacher;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        tv_teacher = (TextView) findViewById(R.id.tv_teacher);
        et_user_id = (EditText) findViewById(R.id.et_user_id);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_gallery = (Button) findViewById(R.id.btn_gallery);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginAction();
            }
        });

        // The teacher link from the layout is hidden on this screen.
        tv_teacher.setVisibility(View.GONE);

        btn_gallery.setOnClickListener(view -> startActivity(new Intent(LoginPage.this, SchoolGallery.class)));

    }

    public void loginAction() {
        JSONObject json = new JSONObject();
        try {
            // Errors from put are only printed, and the request is sent regardless.
            json.put("userid", et_user_id.getText());
            json.put("password", et_password.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(LoginPage.this);
        progressDialog.setMessage(SchoolApp.getInstance().getApplicationContext().getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        new PostRequest(ServerConfig.LOGIN_PAGE, new ServerResponse() {
            @Override
            public void getServerResponse(String response) {

                progressDialog.dismiss();

                // A null reply stands for a failed connection.
                if (response != null) {

                    JSONObject userData;
                    try {
                        userData = new JSONObject(response);
                        // student_id, class and username must all be present, or the catch shows
                        // the wrong-id toast before auth is even read.
                        String student_id = userData.getString("student_id");
                        int class_id = userData.getInt("class");
                        String student_name = userData.getString("username");
                        Student student = new Student(student_id, class_id, student_name);

                        if (userData.getBoolean("auth")) {
                            // MainActivity reads the login state, the admin flag and the stored
                            // student when it starts, so all three are written before it is
                            // launched.
                            UserLocalStore.storeUserData(student);
                            // The admin flag is true only when the typed id equals
                            // ChatReferences.CHAT_ADMIN_ID exactly, including case and spaces. In
                            // that case MainActivity shows the admin chat list instead of the
                            // timetable.
                            UserLocalStore.LoginAsAdmin(et_user_id.getText().toString().equals(ChatReferences.CHAT_ADMIN_ID));
                            UserLocalStore.updateLoginState(true);
                            FirebaseMessagingService.UpdateNotificationsToken();
                            startActivity(new Intent(LoginPage.this, MainActivity.class));
                        } else {
                            Toast.makeText(LoginPage.this, R.string.incorrect_id_password, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginPage.this, R.string.incorrect_id_password, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LoginPage.this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        }, json.toString());
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish this activity; it hands over to AppUtils.exitApp.
        AppUtils.exitApp();
    }
}
